/*
 * Keeps SN's text display and replaces input encoding: the text is converted to hex and
 * left-padded with "0" to 64 characters.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 文本转hex，不足64个字符时在前面用0填充
 * 类型：文本
 */
public final class SetSN extends SN implements Serializable {

    private static final int LENGTH = 16*4;

    private static final String FILL = "0";

    @Override
    public String getHexFromInputValue(String value) {
        String textToHex = HexConversionUtils.textToHex(value);
        // A result already 64 characters or longer gives a length of zero or less, so it is
        // returned unchanged.
        int length = LENGTH - textToHex.length();
        if (length > 0) {
            StringBuilder builder = new StringBuilder(textToHex);
            for (int i = 0; i < length; i++) {
                // Inserting at position 0 puts the padding in front, so a 60-character hex string
                // gains four leading zeros.
                builder.insert(0, FILL);
            }
            textToHex = builder.toString();
        }
        return textToHex;
    }
}
