package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's DataRenderer (com.github.mikephil.charting.renderer): draws a
 * chart's data. The stand-in draws only the highlighted entries.
 */
public abstract class DataRenderer {

    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mHighlightPaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The library's DataRenderer strokes its highlight paint, and only its bar renderer
        // switches it to fill.
        mHighlightPaint.setStyle(Paint.Style.FILL);
    }

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);
}
