/*
 * Shows a value only when register 0 reads 2 and otherwise shows "--". Register 1 decides whether
 * the value is one register or two.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class MicroPower extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        int value = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getValue());
        if (value == 2) {
            super.parsingNormalValues();

        } else {
            getViewValues().add("--");
        }
    }

    @Override
    protected String getAllRegisterValues() {
        int value = HexConversionUtils.hexToDec_U16(getRegisters().get(1).getValue());
        if (value == 0x0104) {
            // When register 1 equals 0x0104, register 3's hex comes before register 2's, so
            // register 3 forms the high-order part. This case needs at least four registers.
            return getRegisters().get(3).getValue() + getRegisters().get(2).getValue();

        } else {
            return getRegisters().get(2).getValue();
        }
    }
}
