/*
 * Turns alarm registers into a list of alarm codes for display. For each register, getCodes maps
 * its address to a letter prefix and a run of 16 consecutive numbers. Every bit that getBitValue
 * reports as set then adds the code at the same position to the view values. Codes from all
 * registers build up in one list, in register order and then in bit order.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Alarm extends BaseItemEntity implements Serializable {
    private static final String TAG0 = "W";
    private static final String TAG1 = "F";

    @Override
    protected void parsingMultipleChoiceValues() {
        List<RegisterEntity> registerEntities = getRegisters();
        for (RegisterEntity entity : registerEntities) {
            String address = entity.getAddress();
            List<String> codes = getCodes(address);
            String value = entity.getValue();
            String binary = HexConversionUtils.hexToBinary_16(value, false);
            int length = binary.length();
            for (int i = 0; i < length; i++) {
                // 0表示正常，1表示报警
                if (HexConversionUtils.getBitValue(binary, i)) {
                    // Bit index i picks the i-th code, so for address 0x66 a set bit at index 0
                    // yields W17.
                    String code = codes.get(i);
                    getViewValues().add(code);
                }
            }
        }
    }

    private List<String> getCodes(String address) {
        List<String> list = new ArrayList<>();
        String tag = "";
        int startCode = 0;
        int addressU16 = HexConversionUtils.hexToDec_U16(address);
        // Six addresses are mapped, 0x65 to 0x6A: 0x65 and 0x66 get prefix W, and 0x67 to 0x6A get
        // prefix F, each with its own starting number.
        switch (addressU16) {
            case 0x65:
                tag = TAG0;
                startCode = 1;
                break;
            case 0X66:
                tag = TAG0;
                startCode = 17;
                break;
            case 0X67:
                tag = TAG1;
                startCode = 1;
                break;
            case 0X68:
                tag = TAG1;
                startCode = 17;
                break;
            case 0X69:
                tag = TAG1;
                startCode = 33;
                break;
            case 0X6A:
                tag = TAG1;
                startCode = 49;
                break;
            // An unknown address gets no prefix and numbers starting at 0, giving the codes 00 to
            // 15.
            default:
                tag = "";
                startCode = 0;
                break;
        }
        // Each address covers exactly 16 codes, so startCode 33 gives F33 up to F48.
        int endCode = startCode + 16;
        for (int i = startCode; i < endCode; i++) {
            String codeStr = "";
            // Numbers below 10 get a leading zero, so 1 becomes 01 and codes read W01, W02 and so
            // on.
            if (i < 10) {
                codeStr = "0" + i;
            } else {
                codeStr = String.valueOf(i);
            }
            String fullCode = tag + codeStr;
            list.add(fullCode);
        }

        return list;
    }
}
