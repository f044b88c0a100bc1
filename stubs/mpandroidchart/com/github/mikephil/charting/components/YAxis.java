package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), as modified for
 * this app: besides the values it carries the unit they are in.
 */
public class YAxis extends AxisBase {

    /**
     * The side of the chart the axis is on; each data set is measured against one of them.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private String mUnit;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public String getUnit() {
        return mUnit;
    }
}
