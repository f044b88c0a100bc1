/*
 * Package-private here, unlike React Native's public JavaOnlyArray; outside code gets one through
 * Arguments.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's list for ReadableArray and WritableArray, backed by an ArrayList.
 */
class JavaOnlyArray implements WritableArray {

    private final List<Object> values = new ArrayList<>();

    void push(Object value) {
        values.add(value);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> copy = new ArrayList<>();
        for (Object value : values) {
            copy.add(JavaOnlyMap.toJava(value));
        }
        return copy;
    }

    @Override
    public void pushInt(int value) {
        values.add((double) value);
    }

    @Override
    public void pushMap(ReadableMap map) {
        values.add(map);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
