package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JSIModuleSpec (com.facebook.react.bridge): names a new-architecture
 * module and its provider.
 */
public interface JSIModuleSpec<T> {

    JSIModuleType getJSIModuleType();

    JSIModuleProvider<T> getJSIModuleProvider();
}
