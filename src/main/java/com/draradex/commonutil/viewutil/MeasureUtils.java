/*
 * Screen width in pixels, taken from the display metrics of the context's resources.
 */
package com.draradex.commonutil.viewutil;

import android.content.Context;

public class MeasureUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
