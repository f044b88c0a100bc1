/*
 * Reads the item's concatenated register hex as an unsigned 16-bit value, subtracts an offset of
 * 1000, then scales by the ratio, ignoring the parser rule. For example, "044C" is 1100, which
 * gives 100 before scaling.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5411_full.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;

public class ACTemperature extends BaseItemEntity implements Serializable {

    @Override
    protected double getDecValue(String hex) {
        double dec = HexConversionUtils.hexToDec_U16(hex) - 1000;
        dec= StringUtils.multiply(dec,getRatio());
        return dec;
    }

}
