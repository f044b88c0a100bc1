/*
 * Reads a pair of flags at bits 8 and 9 of the register value. Bit 9 marks the value as valid and
 * bit 8 carries the choice between two options. Writing keeps the other fourteen bits of the
 * current value.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

public class SingleIslandModeItem extends BaseItemEntity {

    @Override
    protected void parsingSingleChoiceValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean disabled = HexConversionUtils.getBitValue(binary, 8);
        boolean enabled = HexConversionUtils.getBitValue(binary, 9);

        // Both bits set gives option 1, and only bit 9 set gives option 0. When bit 9 is clear the
        // result is "--" regardless of bit 8.
        String value = disabled && enabled
                ? getOptionRanges().get(1).getValue()
                : (!disabled && enabled ? getOptionRanges().get(0).getValue() : "--");

        getViewValues().add(value);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        binary = HexConversionUtils.setBitValue(binary, 9, true);
        // Bit 9 is always set, and bit 8 is set for any nonzero key and cleared for key 0.
        binary = HexConversionUtils.setBitValue(binary, 8, optionRangeEntity.getKey() != 0);
        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {

        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean bit8 = HexConversionUtils.getBitValue(binary, 8);
        boolean bit9 = HexConversionUtils.getBitValue(binary, 9);
        // Every state other than both bits set returns 0, including one that displays "--".
        if (bit8 && bit9) {
            return 1;
        } else {
            return 0;
        }
    }
}
