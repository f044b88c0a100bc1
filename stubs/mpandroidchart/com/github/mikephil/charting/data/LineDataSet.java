package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): the entries of a
 * line. The stand-in draws no lines, so the line's look (curve, width, circles, dashes, fill) is
 * accepted and changes nothing.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /**
     * How the line joins its points.
     */
    public enum Mode {
        /**
         * The only mode here; MPAndroidChart also has LINEAR, STEPPED and CUBIC_BEZIER.
         */
        HORIZONTAL_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleColor(int color) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void disableDashedLine() {
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }

    public void setFillColor(int color) {
    }
}
