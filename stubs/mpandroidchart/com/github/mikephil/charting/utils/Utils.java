package com.github.mikephil.charting.utils;

import android.os.Build;

/**
 * Stand-in for MPAndroidChart's Utils (com.github.mikephil.charting.utils): the helper the callers
 * use.
 */
public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
