/*
 * Maps bits 2 and 3 of the item's 16-bit register value to a two-option choice and back. Option 1
 * needs both bits set, option 0 needs only bit 3, and bit 3 clear shows "--". Writing always sets
 * bit 3, sets bit 2 from the chosen key and keeps the other bits.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class GenPeakShavingItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary_16 = HexConversionUtils.hexToBinary_16(allHex, false);

        //Bit2,//Bit3
        boolean bit2 = HexConversionUtils.getBitValue(binary_16, 2);
        boolean bit3 = HexConversionUtils.getBitValue(binary_16, 3);

        String displayValue = "--";
        if (bit2 && bit3) {
            displayValue = getOptionRanges().get(1).getValue();
        } else if (!bit2 && bit3) {
            displayValue = getOptionRanges().get(0).getValue();
        }
        getViewValues().add(displayValue);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity SingleChoiceValue) {
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        // Forcing bit 3 on keeps the written value inside the two states that parsing can name.
        binary = HexConversionUtils.setBitValue(binary, 3, true);
        binary = HexConversionUtils.setBitValue(binary, 2, SingleChoiceValue.getKey() != 0);

        return HexConversionUtils.binaryToHex_16(binary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        int index = 0;
        String allHex = getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);
        boolean bit2 = HexConversionUtils.getBitValue(binary, 2);
        boolean bit3 = HexConversionUtils.getBitValue(binary, 3);
        // Returns 1 only when both bits are set. Bit 3 clear also gives 0 here, although parsing
        // shows "--" for it.
        if (bit2 && bit3) {
            index = 1;
        }

        return index;
    }
}
