package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils): a point, here the
 * anchor of axis label text (0.5 = centred).
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
