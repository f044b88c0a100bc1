package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

/**
 * An allowed input range of an item, in shown units, both ends included. Filled by Gson from the
 * asset.
 */
public final class InputRangeEntity implements Serializable {
    /**
     * With no setters, a bound missing from the asset stays 0.0, so a range with neither bound is
     * 0 to 0.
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
