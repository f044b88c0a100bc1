package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), a push service that no
 * Maven registry serves. There is no push server to register with: init and the debug switch do
 * nothing, and no registration id is ever assigned, so getRegistrationID gives "" as the SDK does
 * before registration.
 */
public class JPushInterface {

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
