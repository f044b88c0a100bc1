/*
 * Maps bits 3 and 2 of one 16-bit register to one of three single-choice options and back.
 * Reading, writing and the selector index all use the same key table, high bit first: "00" is
 * option 0, "01" option 1 and "10" option 2.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 逆变器的过频率转固化使能
 */
public class OverFrq extends BaseItemEntity implements Serializable {
    public OverFrq() {
        super();
    }

    @Override
    protected void parsingSingleChoiceValues() {
        // option key is taken from bits 3 (high) and 2 (low)
        boolean isHex = false;
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), isHex);
        String hi = HexConversionUtils.getBitValue(binary, 3) ? "1" : "0";
        String low = HexConversionUtils.getBitValue(binary, 2) ? "1" : "0";
        String key = hi + low;
        // The option list must hold at least three entries to cover keys up to "10". The
        // combination "11" has no option and is shown as the raw key text.
        switch (key) {
            case "00":
                getViewValues().add(getOptionRanges().get(0).getValue());
                break;
            case "01":
                getViewValues().add(getOptionRanges().get(1).getValue());
                break;
            case "10":
                getViewValues().add(getOptionRanges().get(2).getValue());
                break;
            default:
                getViewValues().add(key);
                break;
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
        String values = getAllRegisterValues();
        boolean isHex = false;
        String binary = HexConversionUtils.hexToBinary_16(values, isHex);
        // Only bits 3 and 2 change, so the other flags in the register are written back as read.
        // For example, with key 2 a register whose low four bits are 0101 becomes 1001. A key
        // outside 0 to 2 leaves the register unchanged.
        switch (optionRange.getKey()) {
            case 0:
                binary = HexConversionUtils.setBitValue(binary, 3, false);
                binary = HexConversionUtils.setBitValue(binary, 2, false);
                break;
            case 1:
                binary = HexConversionUtils.setBitValue(binary, 3, false);
                binary = HexConversionUtils.setBitValue(binary, 2, true);
                break;
            case 2:
                binary = HexConversionUtils.setBitValue(binary, 3, true);
                binary = HexConversionUtils.setBitValue(binary, 2, false);
                break;
            default:
                break;
        }
        return HexConversionUtils.binaryToHex_16(binary, isHex);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        boolean isHex = false;
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), isHex);
        String hi = HexConversionUtils.getBitValue(binary, 3) ? "1" : "0";
        String low = HexConversionUtils.getBitValue(binary, 2) ? "1" : "0";
        String key = hi + low;
        // "11" returns index 0, the same as "00".
        switch (key) {
            case "00":
                return 0;
            case "01":
                return 1;
            case "10":
                return 2;
            default:
                return 0;
        }
    }
}
