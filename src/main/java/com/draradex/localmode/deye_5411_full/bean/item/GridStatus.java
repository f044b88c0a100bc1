/*
 * Picks one of three options from getDecValue of the registers, using a dead band of ±10 around
 * zero.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

public class GridStatus extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        int index;
        double currentDec = getDecValue(getAllRegisterValues());

        // For example -11 gives option 0 and 11 gives option 1. Every value from -10 to 10
        // inclusive gives option 2.
        if (currentDec < -10) {
            index = 0;

        } else if (currentDec > 10) {
            index = 1;

        } else {
            index = 2;

        }
        String value = getOptionRanges().get(index).getValue();
        getViewValues().add(value);
    }
}
