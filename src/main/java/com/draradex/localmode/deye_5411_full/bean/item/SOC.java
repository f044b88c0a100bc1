/*
 * Shows the value from register 1 through the base normal parse only when register 0 reads 1, and
 * otherwise shows "--".
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;

import java.io.Serializable;

public class SOC extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        int value = HexConversionUtils.hexToDec_U16(getRegisters().get(0).getValue());
        if (value == 1) {
            super.parsingNormalValues();

        } else {
            getViewValues().add("--");
        }
    }

    @Override
    protected String getAllRegisterValues() {
        // Returns only register 1. Register 0 serves only as the flag checked above.
        return getRegisters().get(1).getValue();
    }
}
