/*
 * Maps two bits of the 16-bit register word to a two-option choice: bit 7 acts as an enable flag
 * and bit 6 picks the option. Parsing, writing and index lookup all rely on the same two bit
 * positions, so changing one method without the others breaks the round trip between the shown
 * option and the written value.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class AutoDimItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String totalRegistersBinary16 = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean bit6 = HexConversionUtils.getBitValue(totalRegistersBinary16, 6);
        boolean bit7 = HexConversionUtils.getBitValue(totalRegistersBinary16, 7);

        // When bit 7 is clear the state counts as unset and "--" is shown; bit 6 on its own never
        // selects an option.
        String value = "--";
        if (bit6 && bit7) {
            value = getOptionRanges().get(1).getValue();
        } else if (!bit6 && bit7) {
            value = getOptionRanges().get(0).getValue();
        }
        getViewValues().add(value);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
        String registersBinary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        // Bit 7 is always set on write and every other bit of the current register value is kept.
        // Key 0 therefore writes bit 7 set with bit 6 clear, which parsing reads back as option 0.
        registersBinary = HexConversionUtils.setBitValue(registersBinary, 7, true);
        registersBinary = HexConversionUtils.setBitValue(registersBinary, 6, optionRange.getKey() != 0);
        return HexConversionUtils.binaryToHex_16(registersBinary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String totalRegistersBinary16 = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean bit6 = HexConversionUtils.getBitValue(totalRegistersBinary16, 6);
        boolean bit7 = HexConversionUtils.getBitValue(totalRegistersBinary16, 7);

        // Only the case with both bits set gives index 1; every other combination, including the
        // "--" state, falls back to index 0.
        int keyIndex = 0;
        if (bit6 && bit7) {
            keyIndex = 1;
        }
        return keyIndex;
    }

}
