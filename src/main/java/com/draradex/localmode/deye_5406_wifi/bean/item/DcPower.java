/*
 * Shows the product of two registers, each decoded by parser rule and ratio, with the unit
 * appended.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DcPower extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        String pattern = getPattern(getRatio());
        DecimalFormat format = StringUtils.getNumberDecimalFormat(pattern);

        double decValue0 = getDecValue(getRegisters().get(0).getValue());
        String result0 = format.format(decValue0);

        double decValue1 = getDecValue(getRegisters().get(1).getValue());
        String result1 = format.format(decValue1);

        // Each factor is rounded by the display pattern before multiplying, so 2.5 and 4.0 give
        // 10, formatted with the same pattern; only registers 0 and 1 are used.
        double decValue = Double.parseDouble(result0) * Double.parseDouble(result1);
        String value = format.format(decValue);

        value += getUnit();
        getViewValues().add(value);
    }
}
