/*
 * Treats bits 10 to 15 of the register value as a 6-bit number, 0 to 63. Display pulls the field
 * out. Editing writes the entered number into those bits and keeps bits 0 to 9 as read.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class ModbusSN extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        StringBuilder temp = new StringBuilder();
        for (int i = 10; i < 16; i++) {
            // Each later bit is inserted at the front, so bit 15 becomes the first character and
            // bit 10 the last.
            temp.insert(0, HexConversionUtils.getBitValue(binary, i) ? "1" : "0");
        }

        String hex = HexConversionUtils.binaryToHex_16(temp.toString(), false);
        int dec = HexConversionUtils.hexToDec_U16(hex);
        getViewValues().add(String.valueOf(dec));
    }

    @Override
    public String getHexFromInputValue(String inputValue) {
        // Integer.parseInt throws NumberFormatException on non-numeric input. Only bits 0 to 5 of
        // the entered number are copied, so 64 and above lose their upper bits.
        String editHex = HexConversionUtils.decToHex_U16(Integer.parseInt(inputValue));
        String editBinary = HexConversionUtils.hexToBinary_16(editHex, false);

        String registerBinary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        for (int i = 10; i < 16; i++) {
            registerBinary = HexConversionUtils.setBitValue(registerBinary, i, HexConversionUtils.getBitValue(editBinary, i - 10));
        }

        return HexConversionUtils.binaryToHex_16(registerBinary, false);
    }
}
