package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data set base of MPAndroidChart (com.github.mikephil.charting.data): the
 * entries, label, colours and axis of a series. The stand-in draws no values, icons or legend, so
 * the settings for those are accepted and change nothing.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mHighlightEnabled = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<T>();
        mLabel = label;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        // A linear scan over every entry, so unlike the library's binary search it does not need
        // entries sorted by x.
        T closest = null;
        for (T entry : mEntries) {
            if (closest == null) {
                closest = entry;
                continue;
            }
            float distance = Math.abs(entry.getX() - xValue);
            float closestDistance = Math.abs(closest.getX() - xValue);
            if (distance < closestDistance || (distance == closestDistance && !Float.isNaN(closestToY)
                    && Math.abs(entry.getY() - closestToY) < Math.abs(closest.getY() - closestToY))) {
                closest = entry;
            }
        }
        return closest;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    @Override
    public boolean isHighlightEnabled() {
        // Always true here, as there is no setHighlightEnabled setter.
        return mHighlightEnabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public float getXMin() {
        // Recomputed on each call rather than cached, and NaN for an empty set, where the library
        // gives Float.MAX_VALUE.
        float min = Float.NaN;
        for (T entry : mEntries) {
            min = Float.isNaN(min) ? entry.getX() : Math.min(min, entry.getX());
        }
        return min;
    }

    @Override
    public float getXMax() {
        float max = Float.NaN;
        for (T entry : mEntries) {
            max = Float.isNaN(max) ? entry.getX() : Math.max(max, entry.getX());
        }
        return max;
    }

    @Override
    public float getYMin() {
        float min = Float.NaN;
        for (T entry : mEntries) {
            min = Float.isNaN(min) ? entry.getY() : Math.min(min, entry.getY());
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = Float.NaN;
        for (T entry : mEntries) {
            max = Float.isNaN(max) ? entry.getY() : Math.max(max, entry.getY());
        }
        return max;
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }

    public void setFormLineWidth(float formLineWidth) {
    }

    public void setFormLineDashEffect(DashPathEffect dashPathEffect) {
    }

    public void setFormSize(float formSize) {
    }
}
