/*
 * Wraps a JSON string that is not an object under the key common: [1,2] becomes {"common":[1,2]},
 * a quoted string keeps its quotes, and bare abc gets quoted. Null input and objects are returned
 * unchanged.
 */
package com.taltafen.util;

public class JsonUtil {

    public static String formatJsonObject(String jsonString) {

        if (jsonString != null && jsonString.startsWith("[") && jsonString.endsWith("]"))
        {
            jsonString = "{\"common\":" + jsonString + "}";
        }

        // Only text lacking braces at both ends is wrapped; a brace at one end leaves it
        // unchanged.
        if (jsonString != null && !jsonString.startsWith("{") && !jsonString.endsWith("}")) {
            if (jsonString.startsWith("\"") && jsonString.endsWith("\"")) {
                jsonString = "{\"common\":" + jsonString + "}";
            } else {
                jsonString = "{\"common\":\"" + jsonString + "\"}";
            }
        }

        return jsonString;
    }
}
