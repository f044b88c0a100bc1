/*
 * Maps the single bit chosen by getBit (bit 0) of the register value to option 0 or option 1, and
 * back. Display, write and index all read the same bit, so they always agree.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class GridSignalItem extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean isSet = HexConversionUtils.getBitValue(binary, getBit());
        // A set bit picks option 1 and a clear bit picks option 0, so the option list needs at
        // least two entries.
        int keyIndex = isSet ? 1 : 0;
        String value = getOptionRanges().get(keyIndex).getValue();
        getViewValues().add(value);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        // Only the chosen bit changes and the rest of the current register value is kept. Key 0
        // clears it and any other key sets it.
        binary = HexConversionUtils.setBitValue(binary, getBit(), optionRangeEntity.getKey() != 0);
        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        return HexConversionUtils.getBitValue(binary, getBit()) ? 1 : 0;
    }

    /**
     * Final accessor, so the three methods cannot read different bits.
     */
    protected final int getBit() {
        return BIT;
    }

    private static final int BIT = 0;
}
