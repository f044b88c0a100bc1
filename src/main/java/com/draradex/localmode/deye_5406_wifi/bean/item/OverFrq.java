/*
 * Maps a two-bit field inside a 16-bit register value to one of three single-choice options and
 * back. The register hex is expanded to a binary string, and bits 3 and 2 form a two-character
 * code. That code chooses both the displayed option and the selected position. Writing rewrites
 * only those two bits from the option key and converts back to hex, so the other bits keep the
 * values just read.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 过频降载和欠频降载
 */
public class OverFrq extends BaseItemEntity implements Serializable {

    /**
     * 单选模式下，将16进制值解析为显示的文字
     */
    @Override
    protected void parsingSingleChoiceValues() {
        String binaryValues = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        // Bit 3 gives the first character and bit 2 the second, so bit 3 set with bit 2 clear
        // yields "10", which selects option index 2.
        String valueStatus = (HexConversionUtils.getBitValue(binaryValues, 3) ? "1" : "0") +
                (HexConversionUtils.getBitValue(binaryValues, 2) ? "1" : "0");
        switch (valueStatus) {
            case "00":
                // Display picks options by list position while writing switches on getKey, so the
                // option list needs at least three entries ordered by key 0, 1, 2.
                getViewValues().add(getOptionRanges().get(0).getValue());
                break;
            case "01":
                getViewValues().add(getOptionRanges().get(1).getValue());
                break;
            case "10":
                getViewValues().add(getOptionRanges().get(2).getValue());
                break;
            default:
                // Both bits set gives "11", which has no option, so the raw code is shown.
                getViewValues().add(valueStatus);
                break;
        }
    }

    /**
     * 单选模式下，将选择项转为16进制值
     */
    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
        //转成2进制
        String binaryValues = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        // Keys 0, 1 and 2 write codes 00, 01 and 10; any other key leaves both bits as read and
        // returns the register value unchanged.
        switch (optionRange.getKey()) {
            case 0:
                //开关置0
                binaryValues = HexConversionUtils.setBitValue(binaryValues, 3, false);
                binaryValues = HexConversionUtils.setBitValue(binaryValues, 2, false);
                break;
            case 1:
                //开关置1
                binaryValues = HexConversionUtils.setBitValue(binaryValues, 3, false);
                binaryValues = HexConversionUtils.setBitValue(binaryValues, 2, true);
                break;
            case 2:
                //开关置1
                binaryValues = HexConversionUtils.setBitValue(binaryValues, 3, true);
                binaryValues = HexConversionUtils.setBitValue(binaryValues, 2, false);
                break;
            default:
                break;
        }
        //转成16进制值
        return HexConversionUtils.binaryToHex_16(binaryValues, false);
    }

    /**
     * 单选模式下，获取当前值的选项Key在数组中的位置。如{5,6,7}，但返回0
     */
    @Override
    public int getSingleChoiceKeyIndex() {
        //转成2进制
        String binaryValues = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), false);
        String valueStatus = (HexConversionUtils.getBitValue(binaryValues, 3) ? "1" : "0") +
                (HexConversionUtils.getBitValue(binaryValues, 2) ? "1" : "0");
        switch (valueStatus) {
            case "00":
                return 0;
            case "01":
                return 1;
            case "10":
                return 2;
        }
        // A "11" code reports position 0 even though the display shows the raw code.
        return 0;
    }
}
