package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's ChartAnimator (com.github.mikephil.charting.animation). The
 * stand-in does not animate: a chart always shows the end of its animation, phase 1.
 */
public class ChartAnimator {

    private final float mPhaseY = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }
}
