package com.draradex.commonutil.log;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class Logger {
    private static final String TAG = "commonutil";

    public static void i(String msg) {
        // Goes to logcat at info level under the tag commonutil.
        Log.i(TAG, msg);
    }
}
