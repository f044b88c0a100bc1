/*
 * Reads a pair of flags at bits 4 and 5 of the item's register value and shows them as one of two
 * options, or "--". Bit 5 works as a "valid" marker and bit 4 carries the choice. Writing a choice
 * starts from the current register value, sets bit 5 and sets bit 4 from the option key, so all
 * other bits stay as they were read.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class GridPeakShavingItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean disabled = HexConversionUtils.getBitValue(binary, 4);
        boolean enabled = HexConversionUtils.getBitValue(binary, 5);

        // Both bits set gives option 1, and only bit 5 set gives option 0. When bit 5 is clear the
        // result is "--" whatever bit 4 holds.
        String value = disabled && enabled
                ? getOptionRanges().get(1).getValue()
                : (!disabled && enabled ? getOptionRanges().get(0).getValue() : "--");

        getViewValues().add(value);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        binary = HexConversionUtils.setBitValue(binary, 5, true);
        // Key 0 clears bit 4 and any other key sets it, so with both bits clear, choosing key 1
        // leaves both set, which parses back as option 1.
        binary = HexConversionUtils.setBitValue(binary, 4, optionRangeEntity.getKey() != 0);
        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        int index;
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean bit4 = HexConversionUtils.getBitValue(binary, 4);
        boolean bit5 = HexConversionUtils.getBitValue(binary, 5);
        // Unlike the display, every state other than both bits set gives index 0, including the
        // one with bit 5 clear that displays "--".
        if (bit4 && bit5) {
            index = 1;
        } else {
            index = 0;
        }
        return index;
    }
}
