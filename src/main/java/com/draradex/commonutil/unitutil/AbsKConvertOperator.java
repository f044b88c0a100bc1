/*
 * Scales a BigDecimal by powers of a thousand, from 1 up to 1E12, choosing the band from its
 * absolute value. It builds a ValueUnitBean from the scaled value, the unit from onUnitCreate, the
 * multiple and a carry string from onCarryCreate. Subclasses override the hooks, and convert keeps
 * the thresholds.
 */
package com.draradex.commonutil.unitutil;

import java.math.BigDecimal;

public abstract class AbsKConvertOperator extends AbsConvertOperator {

    @Override
    public ValueUnitBean convert(BigDecimal value) {
        // For example, 2,500,000 is at least 1E06 and below 1E09, so it becomes 2.5 with multiple
        // 1000000. Any value whose absolute value is at least 1E12 reaches the final else.
        if(value.abs().compareTo(BigDecimal.valueOf(1000.0)) == -1){
            //如果小于1000,倍数为1
            return new ValueUnitBean(value, onUnitCreate(1), 1, onCarryCreate(1));
        }else if(value.abs().compareTo(BigDecimal.valueOf(1000.0)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1E06)) == -1){
            //如果大于等于1000小于1,000,000(百万),倍数为千
            return new ValueUnitBean(value.divide(BigDecimal.valueOf(1000.0)), onUnitCreate(1000), 1000, onCarryCreate(1000));
        }else if(value.abs().compareTo(BigDecimal.valueOf(1E06)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1E09)) == -1){
            //如果大于等于1,000,000(百万)小于1,000,000,000(十亿),倍数为百万
            return new ValueUnitBean(value.divide(BigDecimal.valueOf(1E06)), onUnitCreate(1000000), 1000000, onCarryCreate(1000000));
        }else if(value.abs().compareTo(BigDecimal.valueOf(1E09)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1E12)) == -1){
            //如果大于等于1,000,000,000(十亿)小于1,000,000,000,000,倍数为十亿
            return new ValueUnitBean(value.divide(BigDecimal.valueOf(1E09)), onUnitCreate(1000000000), 1000000000, onCarryCreate(1000000000));
        }else {
            return new ValueUnitBean(value.divide(BigDecimal.valueOf(1E12)), onUnitCreate(1000000000000L), 1000000000000L, onCarryCreate(1000));
        }
    }

    /**
     * The default carry hook returns an empty string for any multiple, so a subclass that does not
     * override this signature adds no suffix.
     */
    public String onCarryCreate(double multiple){
        return "";
    }
}
