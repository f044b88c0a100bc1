/*
 * Maps bit 1 of the item's 16-bit register value to a two-option choice: clear is option 0 and set
 * is option 1. All three methods read the bit through getBit, so BIT is the single place that
 * fixes which bit is used.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class GenChargeItem extends BaseItemEntity implements Serializable {

    private static final int BIT = 1;

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        boolean bitValue = HexConversionUtils.getBitValue(binary_16, getBit());

        int index = bitValue ? 1 : 0;
        String displayValue = getOptionRanges().get(index).getValue();
        getViewValues().add(displayValue);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity SingleChoiceValue) {
        String allHex = getAllRegisterValues();
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);
        // Only that bit changes: any non-zero key sets it and key 0 clears it. The other bits come
        // from the current register value.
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

    /**
     * Declared final, so subclasses cannot point the methods at a bit other than BIT.
     */
    protected final int getBit() {
        return BIT;
    }
}
