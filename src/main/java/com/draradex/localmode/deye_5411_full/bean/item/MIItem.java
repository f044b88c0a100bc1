/*
 * Reads a pair of flags at bits 0 and 1 of the register value. Bit 1 marks the value as valid and
 * bit 0 carries the choice between two options. Writing keeps every other bit of the current
 * value.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class MIItem extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean closed = HexConversionUtils.getBitValue(binary, 0);
        boolean open = HexConversionUtils.getBitValue(binary, 1);

        // Both bits set gives option 1, and only bit 1 set gives option 0. When bit 1 is clear the
        // result is "--" regardless of bit 0.
        String value = closed && open
                ? getOptionRanges().get(1).getValue()
                : (!closed && open ? getOptionRanges().get(0).getValue() : "--");

        getViewValues().add(value);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        binary = HexConversionUtils.setBitValue(binary, 1, true);
        // Bit 1 is always set on write, and bit 0 is set for any nonzero key, so a written value
        // always parses as a real option.
        binary = HexConversionUtils.setBitValue(binary, 0, optionRangeEntity.getKey() != 0);
        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        int index;
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean bit0 = HexConversionUtils.getBitValue(binary, 0);
        boolean bit1 = HexConversionUtils.getBitValue(binary, 1);
        // Any state other than both bits set counts as index 0, even one that displays "--".
        if (bit0 && bit1) {
            index = 1;
        } else {
            index = 0;
        }
        return index;
    }
}
