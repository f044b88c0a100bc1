package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting.data): the bars of one
 * series.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        // Unlike the library, whose constructor turns the highlight colour black, the bars keep
        // DataSet's default highlight colour.
        super(entries, label);
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
