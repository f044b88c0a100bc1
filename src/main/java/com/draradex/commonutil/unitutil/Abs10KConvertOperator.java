/*
 * Sorts a BigDecimal into one of four bands (below ten thousand, ten thousand, million and hundred
 * million) by its absolute value, divides it by that band's multiple and asks the subclass for the
 * unit text. Subclasses supply only onUnitCreate, and convert owns every threshold.
 */
package com.draradex.commonutil.unitutil;

import java.math.BigDecimal;

public abstract class Abs10KConvertOperator extends AbsConvertOperator {

    @Override
    public ValueUnitBean convert(BigDecimal value) {
        // Bands use abs(), so negatives keep their sign; for example, -25000 becomes -2.5 with
        // onUnitCreate(10000). A null value fails at the first abs() call. Dividing by a power of
        // ten always terminates, so the exact divide cannot throw.
        if(value.abs().compareTo(BigDecimal.valueOf(10000.0)) == -1){
            //如果小于10000,倍数为1
            return new ValueUnitBean(value, onUnitCreate(1));
        }else if(value.abs().compareTo(BigDecimal.valueOf(10000.0)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1E06)) == -1){
            //如果大于等于10000小于1,000,000,倍数为万
            return new ValueUnitBean(value.divide(BigDecimal.valueOf(10000.0)), onUnitCreate(10000));
        }else if(value.abs().compareTo(BigDecimal.valueOf(1E06)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1E08)) == -1){
            //如果大于等于1,000,000小于100,000,000,倍数为百万
            return new ValueUnitBean(value.divide(BigDecimal.valueOf(1E06)), onUnitCreate(1000000));
        }else {
            //如果大于等于100,000,000,倍数为亿
            return new ValueUnitBean(value.divide(BigDecimal.valueOf(1E08)), onUnitCreate(100000000));
        }
    }

}
