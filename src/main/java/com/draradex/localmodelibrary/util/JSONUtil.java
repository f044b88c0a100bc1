/*
 * Wraps org.json lookups and parsing so that a null input, an empty key or a JSONException gives a
 * fallback instead of an exception: null for objects, arrays and strings, 0 for int and 0.0 for
 * double. Each exception's stack trace is printed before the fallback is returned. Callers cannot
 * tell a missing key from a stored 0 or 0.0, so they must check presence themselves when zero is
 * meaningful.
 */
package com.draradex.localmodelibrary.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json操作工具类
 */
public class JSONUtil {

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }
        try {
            // An index out of range, or an element that is not an object, throws JSONException
            // here, so null is returned.
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        if (json == null || TextUtil.isEmpty(key)) {
            return null;
        }
        try {
            return json.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray getJSONArray(String json) {
        if (TextUtil.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed text, or text that is not a JSON array, yields null.
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JSONObject json, String key) {
        if (json == null || TextUtil.isEmpty(key)) {
            return null;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return null;
        }
        try {
            return jsonArray.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null || TextUtil.isEmpty(key)) {
            // Both the empty-input guard and the catch fall back to 0, the same as a stored zero.
            return 0;
        }
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getInt(JSONArray jsonArray, int index) {
        if (jsonArray == null) {
            return 0;
        }
        try {
            return jsonArray.getInt(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double getDouble(JSONObject json, String key) {
        if (json == null || TextUtil.isEmpty(key)) {
            return 0.0d;
        }
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0.0d;
    }

}
