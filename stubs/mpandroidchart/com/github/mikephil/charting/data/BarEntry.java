package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting.data): one bar.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
