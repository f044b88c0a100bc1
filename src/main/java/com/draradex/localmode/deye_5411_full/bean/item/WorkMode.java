/*
 * Combines the values of register 0 and register 1 into one of five options. Any combination not
 * listed shows "--".
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class WorkMode extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        int mode1 = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getValue());
        int mode2 = HexConversionUtils.hexToDec_U16(getRegisters().get(1).getValue());

        int keyIndex;

        // When register 0 is 0, option 0 is chosen whatever register 1 holds.
        if (mode1 == 0) {
            keyIndex = 0;

        } else if (mode1 == 1 && mode2 == 1) {
            keyIndex = 1;

        } else if (mode1 == 2 && mode2 == 1) {
            keyIndex = 2;

        } else if (mode1 == 1 && mode2 == 0) {
            keyIndex = 3;

        } else if (mode1 == 2 && mode2 == 0) {
            keyIndex = 4;

        } else {
            // For example register 0 = 1 with register 1 = 2, or register 0 = 3, falls through to
            // -1.
            keyIndex = -1;

        }

        if (keyIndex > -1) {
            String value = getOptionRanges().get(keyIndex).getValue();
            getViewValues().add(value);

        } else {
            getViewValues().add("--");

        }
    }
}
