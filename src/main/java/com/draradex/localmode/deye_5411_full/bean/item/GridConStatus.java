/*
 * Shows bit 2 of the item's 16-bit register value as a two-option choice: option 0 when the bit is
 * clear and option 1 when it is set. Only parsing is overridden here.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class GridConStatus extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        //Bit2
        boolean bit2 = HexConversionUtils.getBitValue(binary_16, 2);

        int index = bit2 ? 1 : 0;
        // The option list must have at least two entries, or get throws when bit 2 is set.
        String displayValue = getOptionRanges().get(index).getValue();
        getViewValues().add(displayValue);
    }
}
