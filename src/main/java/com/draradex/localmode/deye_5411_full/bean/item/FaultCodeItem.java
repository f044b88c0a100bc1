/*
 * Turns four status registers into "F" fault codes. Each register is decoded on its own: its value
 * becomes 16-bit binary, its address picks one of four helpers, and that helper checks a fixed set
 * of bit indexes and returns a code for each set bit. Codes are appended in register order and,
 * within a register, in ascending bit order.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaultCodeItem extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingMultipleChoiceValues() {
        List<RegisterEntity> registers = getRegisters();
        // Each register's own value is used rather than the joined value, because each address has
        // its own bit table.
        for (RegisterEntity registerEntity : registers) {
            String allHex = registerEntity.getValue();

            //先转为高八位在前的实际二进制
            String binary = HexConversionUtils.hexToBinary_16(allHex, false);

            List<String> codes;
            // Switching on a String throws NullPointerException for a null address. Addresses
            // outside the four cases add nothing, and codes are appended without clearing the
            // existing view values first.
            switch (registerEntity.getAddress()) {
                case "022B": {
                    codes = getCodes_022B(binary);
                    getViewValues().addAll(codes);
                    break;
                }
                case "022C": {
                    codes = getCodes_022C(binary);
                    getViewValues().addAll(codes);
                    break;
                }
                case "022D": {
                    codes = getCodes_022D(binary);
                    getViewValues().addAll(codes);
                    break;
                }
                case "022E": {
                    codes = getCodes_022E(binary);
                    getViewValues().addAll(codes);
                    break;
                }
            }
        }
    }

    /**
     * A code number is the bit index plus one, plus 16 for each register after 022B. Here bit 6
     * gives F07, bit 9 gives F10 and bit 12 gives F13.
     */
    private List<String> getCodes_022B(String binary) {
        List<String> codes = new ArrayList<>();
        if (HexConversionUtils.getBitValue(binary, 6)) {
            codes.add("F07");
        }
        if (HexConversionUtils.getBitValue(binary, 9)) {
            codes.add("F10");
        }
        if (HexConversionUtils.getBitValue(binary, 12)) {
            codes.add("F13");
        }

        return codes;
    }

    /**
     * The offset is 16, so bit 1 gives F18 (1 + 1 + 16) and bit 12 gives F29.
     */
    private List<String> getCodes_022C(String binary) {
        List<String> codes = new ArrayList<>();
        if (HexConversionUtils.getBitValue(binary, 1)) {
            codes.add("F18");
        }
        if (HexConversionUtils.getBitValue(binary, 3)) {
            codes.add("F20");
        }
        if (HexConversionUtils.getBitValue(binary, 5)) {
            codes.add("F22");
        }
        if (HexConversionUtils.getBitValue(binary, 6)) {
            codes.add("F23");
        }
        if (HexConversionUtils.getBitValue(binary, 7)) {
            codes.add("F24");
        }
        if (HexConversionUtils.getBitValue(binary, 9)) {
            codes.add("F26");
        }
        if (HexConversionUtils.getBitValue(binary, 12)) {
            codes.add("F29");
        }

        return codes;
    }

    /**
     * The offset is 32, so bit 2 gives F35 and bit 15 gives F48.
     */
    private List<String> getCodes_022D(String binary) {
        List<String> codes = new ArrayList<>();
        if (HexConversionUtils.getBitValue(binary, 2)) {
            codes.add("F35");
        }
        if (HexConversionUtils.getBitValue(binary, 8)) {
            codes.add("F41");
        }
        if (HexConversionUtils.getBitValue(binary, 9)) {
            codes.add("F42");
        }
        if (HexConversionUtils.getBitValue(binary, 13)) {
            codes.add("F46");
        }
        if (HexConversionUtils.getBitValue(binary, 14)) {
            codes.add("F47");
        }
        if (HexConversionUtils.getBitValue(binary, 15)) {
            codes.add("F48");
        }

        return codes;
    }

    /**
     * The offset is 48, so bit 0 gives F49 and bit 15 gives F64. Bits not checked in a helper
     * never produce a code.
     */
    private List<String> getCodes_022E(String binary) {
        List<String> codes = new ArrayList<>();
        if (HexConversionUtils.getBitValue(binary, 0)) {
            codes.add("F49");
        }
        if (HexConversionUtils.getBitValue(binary, 7)) {
            codes.add("F56");
        }
        if (HexConversionUtils.getBitValue(binary, 9)) {
            codes.add("F58");
        }
        if (HexConversionUtils.getBitValue(binary, 14)) {
            codes.add("F63");
        }
        if (HexConversionUtils.getBitValue(binary, 15)) {
            codes.add("F64");
        }

        return codes;
    }
}
