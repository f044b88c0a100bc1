package com.facebook.react.bridge;

import java.util.Map;

/**
 * Stand-in for React Native's Arguments (com.facebook.react.bridge): makes the maps and arrays
 * passed to JavaScript.
 */
public class Arguments {

    public static WritableMap createMap() {
        // React Native returns a WritableNativeMap here.
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /**
     * Copies a Java map, with nested maps and lists, into a WritableMap; numbers become Doubles.
     * Values other than null, booleans, numbers, strings, maps and lists are refused.
     */
    public static WritableMap makeNativeMap(Map<String, Object> objects) {
        return (WritableMap) JavaOnlyMap.fromJava(objects);
    }
}
