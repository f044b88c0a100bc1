/*
 * Package-private here, while React Native's JavaOnlyMap is public; code outside this package gets
 * one only through Arguments.
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The stand-in's map for ReadableMap and WritableMap, backed by a LinkedHashMap.
 */
class JavaOnlyMap implements WritableMap {

    private final Map<String, Object> values = new LinkedHashMap<>();

    void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) getValue(name)).intValue();
    }

    @Override
    public double getDouble(String name) {
        // Casts to Double, so a stored Integer fails here, while React Native's JavaOnlyMap reads
        // any Number; this package's own puts store Doubles.
        return (Double) getValue(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) getValue(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) values.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) values.get(name);
    }

    @Override
    public Dynamic getDynamic(String name) {
        return new Dynamic(values.get(name));
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            copy.put(entry.getKey(), toJava(entry.getValue()));
        }
        return copy;
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, (double) value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    private Object getValue(String name) {
        Object value = values.get(name);
        if (value == null) {
            throw new NoSuchElementException("No value for key " + name);
        }
        return value;
    }

    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Double) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        return ReadableType.Array;
    }

    /**
     * A Java value as JavaScript would pass it: numbers become Doubles, maps and lists become
     * ReadableMaps and ReadableArrays.
     */
    static Object fromJava(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String
                || value instanceof ReadableMap || value instanceof ReadableArray) {
            return value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Map) {
            JavaOnlyMap map = new JavaOnlyMap();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), fromJava(entry.getValue()));
            }
            return map;
        } else if (value instanceof List) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (Object item : (List<?>) value) {
                array.push(fromJava(item));
            }
            return array;
        }
        // Java arrays end here and are refused, whereas React Native's Arguments.makeNativeMap
        // turns them into arrays.
        throw new IllegalArgumentException("Cannot pass " + value.getClass() + " to JavaScript");
    }
}
