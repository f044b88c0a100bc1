package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartHighlighter (com.github.mikephil.charting.highlight): finds
 * the entry a touch selects. Each data set offers its entry closest to the touch's x value;
 * getClosestHighlightByPixel picks among them.
 */
public class ChartHighlighter {

    protected BarLineScatterCandleBubbleDataProvider mChart;

    public ChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        mChart = chart;
    }

    /**
     * The highlight for a touch at pixel x, y, or null.
     */
    public Highlight getHighlight(float x, float y) {
        ChartData<?> data = mChart.getData();
        if (data == null) {
            return null;
        }
        float[] value = {x, y};
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(value);
        List<Highlight> candidates = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            Entry entry = set.isHighlightEnabled() ? set.getEntryForXValue(value[0], Float.NaN) : null;
            if (entry == null) {
                continue;
            }
            float[] pixel = {entry.getX(), entry.getY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pixel);
            int index = 0;
            while (set.getEntryForIndex(index) != entry) {
                index++;
            }
            candidates.add(new Highlight(entry.getX(), entry.getY(), pixel[0], pixel[1], i, index,
                    set.getAxisDependency()));
        }
        // No distance limit here; MPAndroidChart passes the chart's max highlight distance, so a
        // touch far from every entry selects nothing.
        return getClosestHighlightByPixel(candidates, x, y, null, Float.MAX_VALUE);
    }

    /**
     * Of the highlights on the given axis (any axis when null), the one nearest the pixel x, y,
     * and nearer than minSelectionDistance; else null.
     */
    public Highlight getClosestHighlightByPixel(List<Highlight> closestValues, float x, float y,
                                                YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        float distance = minSelectionDistance;
        for (Highlight high : closestValues) {
            if (axis == null || high.getAxis() == axis) {
                float tempDistance = (float) Math.hypot(x - high.getXPx(), y - high.getYPx());
                if (tempDistance < distance) {
                    distance = tempDistance;
                    closest = high;
                }
            }
        }
        return closest;
    }
}
