package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JSIModuleProvider (com.facebook.react.bridge): makes a module of
 * the new architecture, which the stand-in does not run.
 */
public interface JSIModuleProvider<T> {
}
