package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting.data): the bar series of a
 * BarChart, their bar width (in x units) and their grouping side by side.
 */
public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Puts the i-th bar of every series side by side in group i: group i starts at
     * fromX + i * group width, where the group width is the series count times (bar width +
     * barSpace) plus groupSpace. Half the group space is left at each end of a group and half the
     * bar space at each side of a bar; each entry moves to the middle of its bar.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // One series or none is grouped too; MPAndroidChart throws unless there are at least two.
        float groupWidth = mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
        int maxEntryCount = 0;
        for (IBarDataSet set : mDataSets) {
            maxEntryCount = Math.max(maxEntryCount, set.getEntryCount());
        }
        for (int i = 0; i < maxEntryCount; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (IBarDataSet set : mDataSets) {
                x += barSpace / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x + mBarWidth / 2f);
                }
                x += mBarWidth + barSpace / 2f;
            }
        }
    }
}
