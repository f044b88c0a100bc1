/*
 * Maps the bit from getBit (bit 0) of the register value to option 0 or option 1, and back. The
 * display, write and index methods share that bit, so they agree.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class TimeOfUseItem extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);

        // A set bit picks option 1 and a clear bit picks option 0, so at least two options are
        // needed.
        int index = HexConversionUtils.getBitValue(binary, getBit()) ? 1 : 0;

        String value = getOptionRanges().get(index).getValue();

        getViewValues().add(value);

    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String hex = getAllRegisterValues();

        String binary = HexConversionUtils.hexToBinary_16(hex, false);

        // Only the chosen bit changes, and the other bits come from the current register value.
        // Key 0 clears it and any other key sets it.
        binary = HexConversionUtils.setBitValue(binary, getBit(), optionRangeEntity.getKey() != 0);

        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        return HexConversionUtils.getBitValue(binary, getBit()) ? 1 : 0;
    }

    protected final int getBit() {
        return BIT;
    }

    private static final int BIT = 0;
}
