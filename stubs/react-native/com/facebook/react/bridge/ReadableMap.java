package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's ReadableMap (com.facebook.react.bridge): an object from
 * JavaScript, here a Java map. Numbers are Doubles; getString, getMap and getArray give null for
 * a missing key, getInt, getDouble and getBoolean throw.
 */
public interface ReadableMap {

    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    double getDouble(String name);

    boolean getBoolean(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    Dynamic getDynamic(String name);

    /**
     * A copy with nested maps as HashMaps and arrays as ArrayLists.
     */
    HashMap<String, Object> toHashMap();
}
