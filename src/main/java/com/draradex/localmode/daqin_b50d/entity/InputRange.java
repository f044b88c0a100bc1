package com.draradex.localmode.daqin_b50d.entity;

import java.io.Serializable;

/**
 * An allowed input range of an item, in shown units, both ends included. Filled by Gson.
 */
public final class InputRange implements Serializable {

    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
