/*
 * Reports a non-null exception by printing its stack trace and logging it through Logger at debug
 * level.
 */
package com.draradex.apblecomponent.utils;

import com.orhanobut.logger.Logger;

public class ExceptionUtil {

    public static void handleException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            Logger.d(e);
        }
    }
}
