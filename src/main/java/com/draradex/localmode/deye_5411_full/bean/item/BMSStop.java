/*
 * Maps bits 10 and 11 of the 16-bit register word to a two-option choice: both bits set selects
 * option 1, anything else selects option 0. Writing sets bit 11, sets bit 10 from whether the key
 * is nonzero, and keeps every other bit of the current register value.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class BMSStop extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        // No placeholder is shown here; every state other than both bits set displays the first
        // option.
        int keyIndex = 0;
        String totalRegistersBinary16 = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean bit10 = HexConversionUtils.getBitValue(totalRegistersBinary16, 10);
        boolean bit11 = HexConversionUtils.getBitValue(totalRegistersBinary16, 11);
        if (bit10 && bit11) {
            keyIndex = 1;
        }
        String value = getOptionRanges().get(keyIndex).getValue();
        getViewValues().add(value);
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
        String registersBinary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        // Key 0 writes bit 11 set with bit 10 clear, which both parsing and
        // getSingleChoiceKeyIndex read as index 0.
        registersBinary = HexConversionUtils.setBitValue(registersBinary, 10, optionRange.getKey() != 0);
        registersBinary = HexConversionUtils.setBitValue(registersBinary, 11, true);
        return HexConversionUtils.binaryToHex_16(registersBinary, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        // Uses the same test as parsing, so the returned index always matches the option being
        // displayed.
        int keyIndex = 0;
        String totalRegistersBinary16 = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        boolean bit10 = HexConversionUtils.getBitValue(totalRegistersBinary16, 10);
        boolean bit11 = HexConversionUtils.getBitValue(totalRegistersBinary16, 11);
        if (bit10 && bit11) {
            keyIndex = 1;
        }
        return keyIndex;
    }

}
