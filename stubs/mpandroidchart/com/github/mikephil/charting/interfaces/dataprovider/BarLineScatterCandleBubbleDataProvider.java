package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider
 * (com.github.mikephil.charting.interfaces.dataprovider): what renderers and highlighters read
 * from a chart with x and y axes.
 */
public interface BarLineScatterCandleBubbleDataProvider {

    ChartData<?> getData();

    Transformer getTransformer(YAxis.AxisDependency axis);
}
