package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components): the axis below
 * the chart. Its renderer measures the label height; mLabelRotatedHeight is the space the labels
 * take below the content.
 */
public class XAxis extends AxisBase {

    public int mLabelHeight = 1;
    public int mLabelRotatedHeight = 1;
}
