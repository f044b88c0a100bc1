/*
 * Maps bit 0 of the item's 16-bit register value to a two-option choice: clear selects option 0
 * and set selects option 1. Writing starts from the current register value and changes only that
 * bit, so the other bits are kept.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class EnergyPatternItem extends BaseItemEntity implements Serializable {

    private static final int BIT = 0;

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        boolean bitValue = HexConversionUtils.getBitValue(binary_16, getBit());

        int index = bitValue ? 1 : 0;
        // The option list needs at least two entries, or get throws whenever the bit is set.
        String displayValue = getOptionRanges().get(index).getValue();
        getViewValues().add(displayValue);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity SingleChoiceValue) {
        String allHex = getAllRegisterValues();
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);
        // The bit follows the option's key, not its position in the list: any non-zero key sets it
        // and key 0 clears it.
        binary_16 = HexConversionUtils.setBitValue(binary_16, getBit(), SingleChoiceValue.getKey() != 0);

        return HexConversionUtils.binaryToHex_16(binary_16, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        boolean bitValue = HexConversionUtils.getBitValue(binary, getBit());
        return bitValue ? 1 : 0;
    }

    protected final int getBit() {
        return BIT;
    }
}
