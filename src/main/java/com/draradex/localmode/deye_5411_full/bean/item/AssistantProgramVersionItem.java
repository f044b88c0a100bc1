/*
 * Copies bit positions 8 through 15, as numbered by getBitValue, from the 16-bit binary form of
 * the register into a new binary string in ascending order. That string is then converted with
 * binaryToHex_16 for display.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class AssistantProgramVersionItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        StringBuilder binStr = new StringBuilder();
        for (int index = 8; index < 16; index++) {
            // The ternary mixes a String and an int, so append takes an Object and writes the text
            // "1" or "0" either way.
            binStr.append(HexConversionUtils.getBitValue(binary, index)?"1":0);
        }
        String value = HexConversionUtils.binaryToHex_16(binStr.toString(), false);
        getViewValues().add(value);
    }

}
