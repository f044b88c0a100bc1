/*
 * Maps bits 6 and 7 of the item's 16-bit register value to a two-option choice and back. Option 1
 * needs both bits set, option 0 needs only bit 7, and bit 7 clear shows "--". Writing always sets
 * bit 7, sets bit 6 from the chosen key and leaves the other bits as they are.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class GridAlwaysOnItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        //Bit6
        boolean bit6 = HexConversionUtils.getBitValue(binary_16, 6);
        //Bit7
        boolean bit7 = HexConversionUtils.getBitValue(binary_16, 7);

        String displayValue = "--";
        if (bit6 && bit7) {
            displayValue = getOptionRanges().get(1).getValue();
        } else if (!bit6 && bit7) {
            displayValue = getOptionRanges().get(0).getValue();
        }
        getViewValues().add(displayValue);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity SingleChoiceValue) {
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        // Bit 7 is forced on before bit 6 is set, so any written value reads back as one of the
        // two options.
        binary = HexConversionUtils.setBitValue(binary, 7, true);
        binary = HexConversionUtils.setBitValue(binary, 6, SingleChoiceValue.getKey() != 0);

        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        int index = 0;
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        boolean bit6 = HexConversionUtils.getBitValue(binary, 6);
        boolean bit7 = HexConversionUtils.getBitValue(binary, 7);
        // Returns 1 only when both bits are set. A clear bit 7 also gives 0 here, although parsing
        // shows "--" for it.
        if (bit6 && bit7) {
            index = 1;
        }

        return index;
    }
}
