/*
 * Converts a raw register reading into a displayed value by an offset and a fixed scale, then
 * appends the unit.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class IGBT extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        String value = getAllRegisterValues();
        // The parser rule and ratio are ignored for the value itself: it is always read as
        // unsigned 16 bits, and the ratio only sets the number of decimals.
        double decValue = HexConversionUtils.hexToDec_U16(value);
        // 偏移1000后按0.1的比例换算
        decValue = decValue - 1000.0;

        // A raw 1250 becomes 250 and then 25.0; raw readings below 1000 give negative values.
        decValue = StringUtils.multiply(decValue, 0.1);
        String pattern = getPattern(getRatio());
        DecimalFormat format = StringUtils.getNumberDecimalFormat(pattern);
        value = format.format(decValue) + getUnit();
        getViewValues().add(value);
    }
}
