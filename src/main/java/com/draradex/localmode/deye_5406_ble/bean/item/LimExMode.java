/*
 * Maps bits 5 and 4 of one 16-bit register to a single-choice option and back, leaving every other
 * bit as read. The two bits form a key with the high bit first: "00" selects the first option and
 * "01" the second.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 快速停机模式
 */
public class LimExMode extends BaseItemEntity implements Serializable {
    public LimExMode() {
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
        /// 05-快速停机模式(0 VFO模式,1 VFO-EX模式)
        /// 04-快速停机模式(0 VFO模式,1 VFO-EX模式)
        /// 03-自定义位1
        /// 02-自定义位1
        /// 01-自定义位1
        /// 00-自定义位1
        boolean isHex = false;
        // Bit 5 is the high digit and bit 4 the low one. "10" and "11" match no option and are
        // shown as the raw two-digit key.
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), isHex);
        String hi = HexConversionUtils.getBitValue(binary, 5) ? "1" : "0";
        String low = HexConversionUtils.getBitValue(binary, 4) ? "1" : "0";
        String key = hi + low;
        if ("00".equals(key)) {
            getViewValues().add(getOptionRanges().get(0).getValue());
        } else if ("01".equals(key)) {
            getViewValues().add(getOptionRanges().get(1).getValue());
        } else {
            getViewValues().add(key);
        }
    }


    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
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
        /// 05-快速停机模式(0 VFO模式,1 VFO-EX模式)
        /// 04-快速停机模式(0 VFO模式,1 VFO-EX模式)
        /// 03-自定义位1
        /// 02-自定义位1
        /// 01-自定义位1
        /// 00-自定义位1
        String values = getAllRegisterValues();
        boolean isHex = false;
        String binary = HexConversionUtils.hexToBinary_16(values, isHex);
        // Bit 5 is always cleared, so only keys "00" and "01" can be written. Option key 1 sets
        // bit 4 and any other key clears it. For example, a register with bit 5 set and bit 4
        // clear has both bits clear after writing key 0.
        binary = HexConversionUtils.setBitValue(binary, 5, false);
        binary = HexConversionUtils.setBitValue(binary, 4, optionRange.getKey() == 1);
        return HexConversionUtils.binaryToHex_16(binary, isHex);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        boolean isHex = false;
        String binary = HexConversionUtils.hexToBinary_16(getAllRegisterValues(), isHex);
        String hi = HexConversionUtils.getBitValue(binary, 5) ? "1" : "0";
        String low = HexConversionUtils.getBitValue(binary, 4) ? "1" : "0";
        // Keys without an option, "10" and "11", report index 0, the same as "00".
        String key = hi + low;
        if ("00".equals(key)) {
            return 0;
        } else if ("01".equals(key)) {
            return 1;
        }
        return 0;
    }
}
