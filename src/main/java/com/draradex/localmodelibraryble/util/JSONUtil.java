/*
 * Wraps org.json getters so that a null container, an empty key or a JSONException gives a default
 * instead of an exception: null for objects, arrays and strings, 0 for ints and 0d for doubles.
 * The stack trace is printed on exceptions. Callers cannot tell a missing or unreadable value from
 * a stored default, so any value where 0 or null is meaningful needs its own check.
 */
package com.draradex.localmodelibraryble.util;

import com.draradex.localmodelibrary2.util.TextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    public static JSONObject getJSONObject(JSONArray jsonArray, int location) {
        if (jsonArray == null) {
            return null;
        }

        try {
            // An index out of range or an element that is not an object raises JSONException,
            // which becomes null here.
            return jsonArray.getJSONObject(location);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) {
            return null;
        }
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray getJSONArray(String string) {
        if (TextUtil.isEmpty(string)) {
            return null;
        }

        try {
            // Text that is not a valid JSON array returns null, the same result as empty input.
            return new JSONArray(string);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) {
            return null;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getString(JSONArray jsonArray, int location) {
        if (jsonArray == null) {
            return null;
        }

        try {
            return jsonArray.getString(location);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getInt(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) {
            return 0;
        }
        try {
            // An absent key or a value that cannot be read as an int gives 0, the same as a stored
            // 0.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getInt(JSONArray jsonArray, int location) {
        if (jsonArray == null) {
            return 0;
        }

        try {
            // Any lookup failure at this index gives 0, so a 0 result does not show whether the
            // element exists.
            return jsonArray.getInt(location);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) {
            return 0d;
        }
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return 0d;
        }
    }

}
