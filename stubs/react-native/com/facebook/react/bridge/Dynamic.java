package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Dynamic (com.facebook.react.bridge): a value of a map whose kind is
 * known only when read.
 */
public final class Dynamic {

    private final Object value;

    Dynamic(Object value) {
        this.value = value;
    }

    public boolean isNull() {
        return value == null;
    }

    public ReadableType getType() {
        return JavaOnlyMap.typeOf(value);
    }

    public double asDouble() {
        return (Double) value;
    }

    public String asString() {
        return (String) value;
    }
}
