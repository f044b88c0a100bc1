package com.facebook.react;

/**
 * Stand-in for React Native's ReactApplication (com.facebook.react): the Application that holds
 * the ReactNativeHost.
 */
public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
