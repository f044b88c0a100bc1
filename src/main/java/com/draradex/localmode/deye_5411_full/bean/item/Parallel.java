/*
 * Maps bit 0 of the register value to option 0 or option 1. The display, write and index methods
 * read the same bit, so a value that has been written reads back as the option that was chosen.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class Parallel extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);

        // A set bit gives option 1 and a clear bit gives option 0, so at least two options must be
        // configured.
        int index = HexConversionUtils.getBitValue(binary, 0) ? 1 : 0;

        String value = getOptionRanges().get(index).getValue();

        getViewValues().add(value);

    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String hex = getAllRegisterValues();

        String binary = HexConversionUtils.hexToBinary_16(hex, false);

        // Only bit 0 changes. Every other bit of the current register value is carried over into
        // the returned hex.
        binary = HexConversionUtils.setBitValue(binary, 0, optionRangeEntity.getKey() != 0);

        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        return HexConversionUtils.getBitValue(binary, 0) ? 1 : 0;
    }
}
