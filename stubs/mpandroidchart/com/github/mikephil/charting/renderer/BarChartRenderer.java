/*
 * Draws each highlight as one rectangle from the entry's value down to zero and ignores stacks,
 * while the library highlights only the picked stack's range.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's BarChartRenderer (com.github.mikephil.charting.renderer): draws
 * the highlighted bars, each as a rectangle of its set's highlight colour and alpha over the bar.
 */
public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float halfWidth = barData.getBarWidth() / 2f;
            mBarRect.set(e.getX() - halfWidth, e.getY(), e.getX() + halfWidth, 0f);
            trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
            setHighlightDrawPos(high, mBarRect);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    /**
     * Whether the entry lies within the x range the chart shows.
     */
    protected boolean isInBoundsX(Entry e, IBarDataSet set) {
        if (e == null) {
            return false;
        }
        // The library checks only the entry's index against the animation's x phase; here, the
        // entry's pixel x must lie inside the content.
        float[] pixel = {e.getX(), 0f};
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pixel);
        return mViewPortHandler.isInBoundsX(pixel[0]);
    }

    /**
     * Records the top centre of the drawn bar as the highlight's draw position.
     */
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
}
