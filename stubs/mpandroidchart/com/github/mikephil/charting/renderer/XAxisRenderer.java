package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's XAxisRenderer (com.github.mikephil.charting.renderer): measures
 * the x axis labels (computeSize) and draws their text below the content, at the label values,
 * or half an interval on when labels are centred.
 */
public class XAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Called when the axis values change.
     */
    public void computeAxis() {
        computeSize();
    }

    /**
     * The label height, and the space the labels take below the content.
     */
    protected void computeSize() {
        mAxisLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mXAxis.getTextSize(), Resources.getSystem().getDisplayMetrics()));
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        mXAxis.mLabelHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        // Rotation is ignored here; MPAndroidChart measures the rotated label box and also sets
        // the label widths.
        mXAxis.mLabelRotatedHeight = mXAxis.mLabelHeight;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        drawLabels(c, mViewPortHandler.contentBottom(), new MPPointF(0.5f, 0f));
    }

    /**
     * Draws the labels whose position is within the content; pos is the top of the label row.
     */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(positions[i])) {
                c.drawText(mXAxis.getFormattedLabel(i / 2), positions[i], pos + mXAxis.mLabelHeight, mAxisLabelPaint);
            }
        }
    }
}
