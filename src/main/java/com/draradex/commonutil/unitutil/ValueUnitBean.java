/*
 * Carries a converted number together with its unit text, and optionally a carry factor and its
 * text form, through plain getters and setters with no validation.
 */
package com.draradex.commonutil.unitutil;

import java.math.BigDecimal;

public class ValueUnitBean {

    private BigDecimal value;//目标值

    private String unit;//单位

    private double carry;//进率

    private String carryStr;

    /**
     * This constructor leaves carry at 0.0 and carryStr null, so readers of those fields must
     * allow for a bean built without them.
     */
    public ValueUnitBean(BigDecimal value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public ValueUnitBean(BigDecimal value, String unit, double carry, String carryStr) {
        this.value = value;
        this.unit = unit;
        this.carry = carry;
        this.carryStr = carryStr;
    }

    public String getCarryStr() {
        return carryStr;
    }

    public void setCarryStr(String carryStr) {
        this.carryStr = carryStr;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getCarry() {
        return carry;
    }

    public void setCarry(double carry) {
        this.carry = carry;
    }

}
