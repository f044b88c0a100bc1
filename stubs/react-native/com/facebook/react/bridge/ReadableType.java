package com.facebook.react.bridge;

/**
 * Stand-in for React Native's ReadableType (com.facebook.react.bridge): the kinds of value
 * JavaScript passes.
 */
public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
