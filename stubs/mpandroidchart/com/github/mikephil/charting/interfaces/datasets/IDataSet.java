package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's IDataSet (com.github.mikephil.charting.interfaces.datasets): a
 * named list of entries drawn against one y axis.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The entry whose x is closest to xValue; between equally close ones, the one whose y is
     * closest to closestToY. Null when the set is empty.
     */
    T getEntryForXValue(float xValue, float closestToY);

    int getColor();

    int getHighLightColor();

    boolean isHighlightEnabled();

    YAxis.AxisDependency getAxisDependency();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
