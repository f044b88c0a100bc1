/*
 * Wraps org.json lookups so that a null container, an empty key, a missing entry or a value of the
 * wrong type yields null, 0 or 0.0 after printing the stack trace, instead of throwing
 * JSONException. Callers therefore cannot tell a missing number from a stored zero.
 */
package com.draradex.localmodelibrary2.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    /**
     * An index outside the array, or an element that is not an object, gives null.
     */
    public static JSONObject getJSONObject(JSONArray array, int index) {
        if (array == null) {
            return null;
        }
        try {
            return array.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A key that holds something other than an array also gives null.
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) return null;
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the whole string as a JSON array; text that is not a valid array gives null.
     */
    public static JSONArray getJSONArray(String jsonStr) {
        if (TextUtil.isEmpty(jsonStr)) return null;
        try {
            return new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) return null;
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(JSONArray array, int index) {
        if (array == null) return null;
        try {
            return array.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) return 0;
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * getRegisters reads register numbers through this, so a non-numeric element gives 0.
     */
    public static int getInt(JSONArray array, int index) {
        if (array == null) return 0;
        try {
            return array.getInt(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtil.isEmpty(key)) return 0.0;
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0.0;
    }


}
