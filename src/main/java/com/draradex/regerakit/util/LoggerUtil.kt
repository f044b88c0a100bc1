/*
 * Gates Android logging behind a debug flag: nothing is written until setDebug(true) is called,
 * and each level then logs under the tag set there.
 */
package com.draradex.regerakit.util

import android.util.Log

object LoggerUtil {
    private var debugMode: Boolean = false
    private var TAG: String = "RegeraKit"

    /**
     * open debug mode or not
     * if debugMode = true the application will show logs
     */
    fun setDebug(isDebug: Boolean, tag: String = TAG) {
        debugMode = isDebug
        // The tag defaults to the current TAG, so a call without a tag keeps the previous one.
        TAG = tag
    }

    fun v(msg: String) {
        if (debugMode) Log.v(TAG, msg)
    }

    fun d(msg: String) {
        if (debugMode) Log.d(TAG, msg)
    }

    fun i(msg: String) {
        if (debugMode) Log.i(TAG, msg)
    }

    fun w(msg: String) {
        if (debugMode) Log.w(TAG, msg)
    }

    fun e(msg: String) {
        if (debugMode) Log.e(TAG, msg)
    }
}
