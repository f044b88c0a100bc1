package com.draradex.local.east_8306.base.model.bean.item;

import java.io.Serializable;

/**
 * The bounds an input item accepts, both inclusive, in displayed (scaled) units.
 */
public class InputRange implements Serializable {

    /**
     * With no setters or constructor, both stay 0 unless deserialization fills them.
     */
    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
