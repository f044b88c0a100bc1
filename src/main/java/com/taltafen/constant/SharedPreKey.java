package com.taltafen.constant;

/**
 * SharedPreferences key names of the values JavaScript hands to the native side: the login token,
 * the user id and the base URL of the cloud server.
 */
public class SharedPreKey {
    /**
     * Changing a value here loses whatever was stored under the old key.
     */
    public static final String TOKEN = "token";

    public static final String USER_ID = "userId";

    /**
     * Read by BaseUrlHelper; when it is absent the fixed default URL is used.
     */
    public static final String BASE_URL = "baseUrl";
}
