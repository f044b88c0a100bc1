package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting.utils): the part of
 * the chart view the data is drawn in, in pixels. The stand-in does not zoom or scroll: the
 * content is the whole view above the x axis labels.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height, float offsetBottom) {
        mContentRect.set(0, 0, width, Math.max(0, height - offsetBottom));
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    /**
     * Whether the pixel x lies within the content (one pixel of slack on each side).
     */
    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1;
    }
}
