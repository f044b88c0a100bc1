package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for the JCore SDK's JCollectionAuth (cn.jiguang.api.utils), part of a push service
 * that no Maven registry serves: allows or forbids the SDK to collect device data. The stand-in
 * collects nothing either way.
 */
public class JCollectionAuth {

    public static void setAuth(Context context, boolean enable) {
    }
}
