/*
 * Draws bar chart highlights as a translucent band that covers the whole x unit of the selected
 * value over the full content height, instead of outlining a single bar. The constructor sets the
 * highlight paint color with alpha 102 of 255, and setShowHighlight can turn highlight drawing off
 * entirely.
 */
package com.taltafen.module.rnCharts.view.render;

import android.graphics.Canvas;
import android.util.Log;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IGENBarChartRenderer extends BarChartRenderer {
    private boolean showHighlight = true;

    public IGENBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int highlightColor) {
        super(chart, animator, viewPortHandler);
        mHighlightPaint.setColor(highlightColor);
        // Paint.setColor also replaces the alpha, so the alpha must be applied after the color or
        // it would be lost.
        mHighlightPaint.setAlpha(102);
    }

    public void setShowHighlight(boolean showHighlight) {
        this.showHighlight = showHighlight;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        if (!showHighlight) return;
        BarData barData = mChart.getBarData();

        for (Highlight high : indices) {
            Log.e("BarLine", "drawHighlighted: " + Math.floor(high.getX()));
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set != null && set.isHighlightEnabled()) {
                // The entry lookup only gates drawing through the bounds check; the band itself is
                // placed from the highlight's x, not from the entry.
                BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
                if (isInBoundsX(e, set)) {
                    Transformer trans = mChart.getTransformer(set.getAxisDependency());
                    // highlight spans the whole x unit over the full content height
                    float minX = (float) Math.floor(high.getX());
                    // For example, x 3.7 floors to 3, so the band spans values 3 to 4 before it is
                    // converted to pixels.
                    float maxX = minX + 1f;
                    mBarRect.set(minX, 0, maxX, 0);
                    trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
                    // The y values from the transform are overwritten here, so the animation phase
                    // never changes the band's height.
                    mBarRect.top = mViewPortHandler.contentTop();
                    mBarRect.bottom = mViewPortHandler.contentBottom();
                    // This records the band's center x and top as the highlight's draw position,
                    // which markers can read.
                    setHighlightDrawPos(high, mBarRect);
                    c.drawRect(mBarRect, mHighlightPaint);
                }
            }
        }
    }
}
