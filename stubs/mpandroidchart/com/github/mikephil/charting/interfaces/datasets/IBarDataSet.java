package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting.interfaces.datasets):
 * the bars of one series.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {

    /**
     * Alpha (0-255) of the highlight drawn over a bar.
     */
    int getHighLightAlpha();
}
