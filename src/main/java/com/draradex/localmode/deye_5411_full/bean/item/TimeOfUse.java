/*
 * Shows bit 0 of the register value as option 1 when it is set and option 0 when it is clear. This
 * item only displays and has no write mapping.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class TimeOfUse extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);

        int index = HexConversionUtils.getBitValue(binary, 0) ? 1 : 0;

        String value = getOptionRanges().get(index).getValue();

        getViewValues().add(value);
    }
}
