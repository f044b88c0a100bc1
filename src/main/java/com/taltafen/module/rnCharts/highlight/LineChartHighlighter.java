/*
 * Customizes touch selection for an MPAndroidChart chart so that only horizontal pixel distance
 * decides which candidate highlight wins; the base ChartHighlighter collects the candidates and
 * uses this override to choose among them.
 */
package com.taltafen.module.rnCharts.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

import java.util.List;

public class LineChartHighlighter extends ChartHighlighter {
    public LineChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        super(chart);
    }

    // Picks the highlight closest to the touch point by x distance only
    @Override
    public Highlight getClosestHighlightByPixel(List<Highlight> closestValues, float x, float y, YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        // Starting from minSelectionDistance means a candidate wins only if it is strictly closer
        // than that limit, and null is returned if none is; with limit 20 and candidates 15 and 30
        // px away, the 15 px one wins.
        float distance = minSelectionDistance;

        for(int i = 0; i < closestValues.size(); ++i) {
            Highlight high = closestValues.get(i);
            // Null entries are skipped, a null axis accepts either axis, and the y argument is
            // never used.
            if (high != null && (axis == null || high.getAxis() == axis)) {
                float tempDistance = Math.abs(x - high.getXPx());
                if (tempDistance < distance) {
                    distance = tempDistance;
                    closest = high;
                }
            }
        }

        return closest;
    }
}
