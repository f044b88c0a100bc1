/*
 * Shows DC power as the product of a voltage in the first register and a current in the second,
 * formatted with the item's ratio pattern and unit.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * direct current power<br>
 * 直流功率
 */
public class DcPower extends BaseItemEntity implements Serializable {
    public DcPower() {
        super();
    }

    @Override
    protected void parsingNormalValues() {
        double voltageValue = getDecValue(getRegisters().get(0).getValue());
        double currentValue = getDecValue(getRegisters().get(1).getValue());
        DecimalFormat df = StringUtils.getNumberDecimalFormat(getPattern(getRatio()));
        // Both factors are rounded to the display pattern before they are multiplied, so the power
        // is computed from the rounded figures rather than the raw ones.
        voltageValue = Double.parseDouble(df.format(voltageValue));
        currentValue = Double.parseDouble(df.format(currentValue));
        double result = voltageValue * currentValue;
        String value = df.format(result) + getUnit();
        getViewValues().add(value);
    }


}
