package com.facebook.react.fabric;

/**
 * Stand-in for React Native's EmptyReactNativeConfig (com.facebook.react.fabric): Fabric's
 * settings, none set.
 */
public class EmptyReactNativeConfig {
}
