package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableArray (com.facebook.react.bridge): a list built in Java for
 * JavaScript.
 */
public interface WritableArray extends ReadableArray {

    void pushInt(int value);

    void pushMap(ReadableMap map);
}
