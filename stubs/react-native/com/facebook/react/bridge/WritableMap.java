package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableMap (com.facebook.react.bridge): a map built in Java for
 * JavaScript; numbers are kept as Doubles, as JavaScript reads them.
 */
public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putBoolean(String key, boolean value);
}
