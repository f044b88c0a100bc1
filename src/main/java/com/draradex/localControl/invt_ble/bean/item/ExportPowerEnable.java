/*
 * Shows or writes a single on/off bit inside one 16-bit register, chosen by the item's index, and
 * maps the bit to the option whose key is 0 or 1.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 取寄存器16位二进制字符串的一位：index为0时取第0位，否则取第8位
 */
public final class ExportPowerEnable extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String allRegisterValues = getAllRegisterValues();
        // An empty register string is treated as all bits off, so the value shown falls to the
        // option keyed 0.
        if (allRegisterValues == null || allRegisterValues.isEmpty()) {
            allRegisterValues = "0000";
        }
        String binary = HexConversionUtils.hexToBinary_16(allRegisterValues,false);//获取16位二进制
        int index = getIndex();
        // Any index other than 0 selects bit 8, so only two bit positions are ever used.
        if (index != 0) {
            index = 8;
        }
        boolean bitValue = HexConversionUtils.getBitValue(binary,index);
        int value = (bitValue ? 1 : 0);
        // Only options keyed 0 or 1 can match. If neither exists, nothing is added and the display
        // falls back to "--".
        for (OptionRangeEntity item : getOptionRanges()) {
            int key = item.getKey();
            if (key == value) {
                getViewValues().add(item.getValue());
            }
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRange) {
        // This is a read-modify-write: the current register is read first, so every bit except the
        // chosen one keeps its present value in the hex that is returned.
        String allRegisterValues = getAllRegisterValues();
        if (allRegisterValues == null || allRegisterValues.isEmpty()) {
            allRegisterValues = "0000";
        }
        String binary = HexConversionUtils.hexToBinary_16(allRegisterValues,false);//获取16位二进制
        int index = getIndex();
        if (index != 0) {
            index = 8;
        }
        int key = optionRange.getKey();
        boolean value = false;
        // Only key 1 turns the bit on; any other key clears it.
        if (key == 1) {
            value = true;
        }
        binary = HexConversionUtils.setBitValue(binary,index, value);
        return HexConversionUtils.binaryToHex_16(binary, false);
    }
}
