package com.draradex.localmode.invt.bean;

/**
 * 值范围bean: the inclusive bounds of an input, in displayed units.
 */

public class ValueRange {
    /**
     * 最小值
     */
    private double minValue;

    /**
     * 最大值
     */
    private double maxValue;

    /**
     * The bounds are fixed once built; nothing here checks that minValue is not above maxValue.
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
