/*
 * Maps bits 12 and 13 of the item's 16-bit register value to a two-option choice and back. Reading
 * shows option 1 when both bits are set, option 0 when only bit 13 is set, and "--" when bit 13 is
 * clear. Writing always sets bit 13 and sets bit 12 from the chosen option's key, and keeps the
 * other bits of the current value.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

public class DRMItem extends BaseItemEntity {

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        boolean bit12 = HexConversionUtils.getBitValue(binary_16, 12);
        boolean bit13 = HexConversionUtils.getBitValue(binary_16, 13);

        String displayValue = "--";
        if (bit12 && bit13) {
            displayValue = getOptionRanges().get(1).getValue();
        } else if (!bit12 && bit13) {
            displayValue = getOptionRanges().get(0).getValue();
        }
        getViewValues().add(displayValue);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity SingleChoiceValue) {
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        // Bit 13 is forced on, so a written value always reads back as one of the two named
        // options rather than "--".
        binary = HexConversionUtils.setBitValue(binary, 13, true);
        binary = HexConversionUtils.setBitValue(binary, 12, SingleChoiceValue.getKey() != 0);

        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        int index = 0;
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        boolean bit12 = HexConversionUtils.getBitValue(binary, 12);
        boolean bit13 = HexConversionUtils.getBitValue(binary, 13);
        // The "only bit 13" case and the "bit 13 clear" case both give index 0 here, although
        // parsing shows "--" for the second.
        if (bit12 && bit13) {
            index = 1;
        }

        return index;
    }
}
