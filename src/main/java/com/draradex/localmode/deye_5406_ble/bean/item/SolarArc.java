/*
 * Maps bits 1 and 0 of one 16-bit register to one of three single-choice options and back. Per the
 * bit table, bit 1 records whether an arc-break module is fitted and bit 0 switches arc-break
 * protection on. The key is built high bit first, so "00" is option 0, "01" option 1 and "10"
 * option 2.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;

import java.io.Serializable;

public class SolarArc extends BaseItemEntity implements Serializable {
    public SolarArc() {
        super();
    }

    @Override
    protected void parsingSingleChoiceValues() {
        /// 15-自定义位1
        /// 14-自定义位1
        /// 13-自定义位1
        /// 12-自定义位1
        /// 11-自定义位1
        /// 10-自定义位1
        /// 09-自定义位1
        /// 08-自定义位1
        /// 07-自定义位1
        /// 06-自定义位1
        /// 05-自定义位1
        /// 04-自定义位1
        /// 03-自定义位1
        /// 02-自定义位1
        /// 01-是否有光伏弧拉断模块(0 无, 1 有)
        /// 00-弧拉断保护功能使能(0 关, 1 开)
        boolean isHex = false;
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), isHex);
        String hi = HexConversionUtils.getBitValue(binary, 1) ? "1" : "0";
        String low = HexConversionUtils.getBitValue(binary, 0) ? "1" : "0";
        String key = hi + low;
        // When both bits are set ("11"), no option matches and the raw key is shown. The option
        // list needs at least three entries.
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
        // option key is written to bits 1 (high) and 0 (low)
        String values = getAllRegisterValues();
        boolean isHex = false;
        String binary = HexConversionUtils.hexToBinary_16(values, isHex);
        // Bits 2 to 15 are kept as read. For example, a register ending in 0011 ends in 0010 after
        // writing key 2. A key outside 0 to 2 writes the register back unchanged.
        switch (optionRange.getKey()) {
            case 0:
                binary = HexConversionUtils.setBitValue(binary, 1, false);
                binary = HexConversionUtils.setBitValue(binary, 0, false);
                break;
            case 1:
                binary = HexConversionUtils.setBitValue(binary, 1, false);
                binary = HexConversionUtils.setBitValue(binary, 0, true);
                break;
            case 2:
                binary = HexConversionUtils.setBitValue(binary, 1, true);
                binary = HexConversionUtils.setBitValue(binary, 0, false);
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
        String hi = HexConversionUtils.getBitValue(binary, 1) ? "1" : "0";
        String low = HexConversionUtils.getBitValue(binary, 0) ? "1" : "0";
        String key = hi + low;
        // Index 0 is also returned for "11", so the selector then shows the first option even
        // though the register holds both bits.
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
