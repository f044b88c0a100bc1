package com.draradex.localmode.dy.bean;

/**
 * A value scaled to the unit it is shown in, e.g. 1.5 with "kW" for 1500 W (see
 * UnitUtils.convertValueAndUnit).
 */
public class UnitValue {

    /**
     * Immutable: value and unit are final and set only once, in the constructor.
     */
    private final double value;

    private final String unit;

    public UnitValue(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
