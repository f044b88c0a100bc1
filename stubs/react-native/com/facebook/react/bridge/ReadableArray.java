package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Stand-in for React Native's ReadableArray (com.facebook.react.bridge): an array from
 * JavaScript, here a Java list.
 */
public interface ReadableArray {

    int size();

    ReadableMap getMap(int index);

    /**
     * A copy with nested maps as HashMaps and arrays as ArrayLists.
     */
    ArrayList<Object> toArrayList();
}
