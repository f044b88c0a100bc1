package com.draradex.sdrlocalmode.model;

/**
 * An allowed input span in display units, both ends inclusive.
 */
public class ValueRange {

    private double minValue;
    private double maxValue;

    /**
     * Pass min first; the constructor neither reorders nor checks the two ends.
     */
    public ValueRange(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
