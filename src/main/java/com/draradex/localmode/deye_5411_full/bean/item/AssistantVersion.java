/*
 * Extracts bit positions 8 through 15, as numbered by getBitValue, from the 16-bit binary form of
 * the register. It builds an 8-character binary string from them and shows it through
 * binaryToHex_8.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class AssistantVersion extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        StringBuilder binStr = new StringBuilder();
        for (int index = 8; index < 16; index++) {
            // Inserting at index 0 reverses the order, so bit 15 ends up first in the string and
            // bit 8 last.
            binStr.insert(0, HexConversionUtils.getBitValue(binary, index) ? "1" : "0");
        }
        String value = HexConversionUtils.binaryToHex_8(binStr.toString(),false);
        getViewValues().add(value);
    }

}
