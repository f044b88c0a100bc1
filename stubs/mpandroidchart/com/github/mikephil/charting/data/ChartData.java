package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartData (com.github.mikephil.charting.data): the data sets of a
 * chart and the value ranges they span.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /**
     * The set at index, or null.
     */
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /**
     * The entry a highlight points at: in its set, the one closest to its x (and y).
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }

    public float getXMin() {
        // With no sets this gives NaN, and it is recomputed on every call; MPAndroidChart caches
        // ranges and starts from Float.MAX_VALUE.
        float min = Float.NaN;
        for (T set : mDataSets) {
            min = lower(min, set.getXMin());
        }
        return min;
    }

    public float getXMax() {
        float max = Float.NaN;
        for (T set : mDataSets) {
            max = higher(max, set.getXMax());
        }
        return max;
    }

    /**
     * The lowest y of the sets on that axis, or of all sets when none is on it.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.NaN;
        float all = Float.NaN;
        for (T set : mDataSets) {
            all = lower(all, set.getYMin());
            if (set.getAxisDependency() == axis) {
                min = lower(min, set.getYMin());
            }
        }
        return Float.isNaN(min) ? all : min;
    }

    /**
     * The highest y of the sets on that axis, or of all sets when none is on it.
     */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NaN;
        float all = Float.NaN;
        for (T set : mDataSets) {
            all = higher(all, set.getYMax());
            if (set.getAxisDependency() == axis) {
                max = higher(max, set.getYMax());
            }
        }
        return Float.isNaN(max) ? all : max;
    }

    private static float lower(float a, float b) {
        return Float.isNaN(a) ? b : Float.isNaN(b) ? a : Math.min(a, b);
    }

    private static float higher(float a, float b) {
        return Float.isNaN(a) ? b : Float.isNaN(b) ? a : Math.max(a, b);
    }
}
