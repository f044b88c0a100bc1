package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

/**
 * Stand-in for MPAndroidChart's BarDataProvider
 * (com.github.mikephil.charting.interfaces.dataprovider): a chart with bar data.
 */
public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {

    BarData getBarData();
}
