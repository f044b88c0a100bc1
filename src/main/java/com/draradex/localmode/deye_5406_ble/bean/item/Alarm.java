/*
 * Turns alarm registers into a list of codes: each register's sixteen bits map onto sixteen
 * consecutive codes, and every set bit adds its code to the view values. The register address
 * picks the code series, "W" for 0x65 and 0x66 and "F" for 0x67 to 0x6A. It runs from the
 * multiple-choice branch of the base class parsing.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Alarm extends BaseItemEntity implements Serializable {

    private static final String TAG0 = "W";
    private static final String TAG1 = "F";

    @Override
    protected void parsingMultipleChoiceValues() {
        for (RegisterEntity register : getRegisters()) {
            List<String> values = getCodes(register.getAddress());

            String binary = HexConversionUtils.hexToBinary_16(register.getValue(), false);
            int length = binary.length();
            for (int i = 0; i < length; i++) {
                // Bit position i, as getBitValue reads it from the binary text, selects code i of
                // the list.
                if (HexConversionUtils.getBitValue(binary, i)) {
                    getViewValues().add(values.get(i));
                }
            }
        }
    }

    private List<String> getCodes(String startAddress) {
        List<String> codes = new ArrayList<>();
        String prefix = "";
        // An address outside the switch keeps the empty prefix and start 0, giving codes 00 to 15.
        int startCode = 0;
        int address = HexConversionUtils.hexToDec_U16(startAddress);

        switch (address) {
            case 0x65:
                prefix = TAG0;
                startCode = 1;
                break;
            case 0x66:
                prefix = TAG0;
                startCode = 17;
                break;
            case 0x67:
                prefix = TAG1;
                startCode = 1;
                break;
            case 0x68:
                prefix = TAG1;
                startCode = 17;
                break;
            case 0x69:
                prefix = TAG1;
                startCode = 33;
                break;
            case 0x6A:
                prefix = TAG1;
                startCode = 49;
                break;
        }

        // Sixteen codes from startCode, padded to two digits: 0x66 gives W17 to W32 and 0x65 gives
        // W01 to W16.
        for (int i = startCode; i < startCode + 16; i++) {
            codes.add(prefix + ((i < 10) ? ("0" + i) : i));
        }

        return codes;
    }
}
