package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's Transformer (com.github.mikephil.charting.utils): turns chart
 * values into pixels of the ViewPortHandler's content and back, for one y axis. The x range runs
 * left to right, the y range bottom to top.
 */
public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets the value ranges the content shows; an empty range counts as 1.
     */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange > 0 ? xRange : 1f;
        mYMin = yMin;
        mYRange = yRange > 0 ? yRange : 1f;
    }

    /**
     * Values given as x, y pairs become pixels in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) / mXRange * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) / mYRange * mViewPortHandler.contentHeight();
        }
    }

    /**
     * Pixels given as x, y pairs become values in place.
     */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = mXMin + (pixels[i] - mViewPortHandler.contentLeft()) / Math.max(mViewPortHandler.contentWidth(), 1f) * mXRange;
            pixels[i + 1] = mYMin + (mViewPortHandler.contentBottom() - pixels[i + 1]) / Math.max(mViewPortHandler.contentHeight(), 1f) * mYRange;
        }
    }

    /**
     * A rectangle of values, its top and bottom scaled by the animation phase, becomes pixels.
     */
    public void rectToPixelPhase(RectF r, float phaseY) {
        float[] pts = {r.left, r.top * phaseY, r.right, r.bottom * phaseY};
        pointValuesToPixel(pts);
        r.set(pts[0], pts[1], pts[2], pts[3]);
        r.sort();
    }
}
