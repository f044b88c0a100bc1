/*
 * Lists one "W" code for each set bit of the item's 16-bit register value, in ascending bit order.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class ErrorCodeItem extends BaseItemEntity implements Serializable {

    private static final String TAG = "W";

    @Override
    protected void parsingMultipleChoiceValues() {
        String allHex = getAllRegisterValues();

        //先转为高八位在前的实际二进制
        String binary = HexConversionUtils.hexToBinary_16(allHex, false);

        // Clearing first makes each parse replace the earlier codes instead of adding to them.
        getViewValues().clear();
        for (int i = 0; i < 16; i++) {
            boolean bitValue = HexConversionUtils.getBitValue(binary, i);
            if (bitValue) {
                // The code number is the bit index plus one, padded to two digits, so bit 0 gives
                // W01, bit 8 gives W09 and bit 15 gives W16.
                String errCode = TAG + (i < 9 ? ("0" + (i + 1)) : (i + 1));
                getViewValues().add(errCode);
            }
        }
    }
}
