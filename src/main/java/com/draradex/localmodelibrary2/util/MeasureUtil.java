/*
 * Reads the screen size in pixels and converts dp to pixels, all from the context's display
 * metrics.
 */
package com.draradex.localmodelibrary2.util;

import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class MeasureUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
