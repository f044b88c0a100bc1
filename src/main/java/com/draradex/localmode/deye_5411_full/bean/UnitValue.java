package com.draradex.localmode.deye_5411_full.bean;

/**
 * A value with the unit it is shown in, e.g. 2.5 and "kW".
 */
public final class UnitValue {
    /**
     * Immutable: both fields are final and set only by the constructor.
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
