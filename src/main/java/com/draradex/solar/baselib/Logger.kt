/*
 * Sends messages to android.util.Log under one shared tag, but only after setDebug has turned
 * debug mode on; until then every level method drops its message.
 */
package com.draradex.solar.baselib

import android.util.Log

object Logger {

    private var debugMode = false
    private var TAG = "LocalMode"

    /**
     * The tag defaults to the current one, so passing only the flag keeps an earlier tag.
     */
    fun setDebug(isDebug: Boolean, tag: String = TAG) {
        this.debugMode = isDebug
        TAG = tag
    }

    fun v(msg: String) {
        if (debugMode) {
            Log.v(TAG, msg)
        }
    }

    fun d(msg: String) {
        if (debugMode) {
            Log.d(TAG, msg)
        }
    }

    fun i(msg: String) {
        if (debugMode) {
            Log.i(TAG, msg)
        }
    }

    fun w(msg: String) {
        if (debugMode) {
            Log.w(TAG, msg)
        }
    }

    fun e(msg: String) {
        if (debugMode) {
            Log.e(TAG, msg)
        }
    }

}
