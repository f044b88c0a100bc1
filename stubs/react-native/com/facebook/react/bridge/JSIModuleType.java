package com.facebook.react.bridge;

/**
 * Stand-in for React Native's JSIModuleType (com.facebook.react.bridge): the kinds of module the
 * new architecture installs in the JavaScript engine.
 */
public enum JSIModuleType {
    UIManager
}
