package com.facebook.react.bridge;

/**
 * Stand-in for React Native's NativeModule (com.facebook.react.bridge): a Java object that
 * JavaScript reaches under its name.
 */
public interface NativeModule {

    String getName();
}
