/*
 * Holds a minimum and a maximum fixed at construction; there are no setters, so the range cannot
 * change afterwards.
 */
package com.draradex.localmodelibrary.bean.item.range;

/**
 * 输入范围（含最小值与最大值）
 */
public class InputRange extends Range {

    private double min;
    private double max;

    public InputRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
