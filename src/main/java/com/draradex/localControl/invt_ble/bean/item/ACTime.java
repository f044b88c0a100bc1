/*
 * Shows the first register as a number that, after the rule-based conversion and ratio scaling, is
 * multiplied by 20. Input works the other way: the value is divided by 20 and encoded as a 16-bit
 * hex value.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.sdrlocalmode.util.StringUtils;

import java.io.Serializable;

/**
 * 类型：整数、*20定值、只取16位
 */
public final class ACTime extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        // Only the first register is read. Any further registers affect only the completeness
        // check in the base class.
        RegisterEntity register = getRegisters().get(0);
        String registerValue = register.getValue();
        double decValue = getDecValue(registerValue);
        // The factor 20 is applied after getDecValue has already multiplied by the ratio.
        decValue = decValue * 20;
        String format = StringUtils.getNumberDecimalFormat(getPattern(getRatio())).format(decValue);
        String viewValue = format + getUnit();
        getViewValues().add(viewValue);
    }

    @Override
    public String getHexFromInputValue(String inputValue) {
        // A non-numeric input is not caught here, so the NumberFormatException from parseDouble
        // reaches the caller.
        double value = Double.parseDouble(inputValue);
        value = value/20;
        // The int cast drops any fraction, so an input of 50 becomes 2.5 and is sent as 2.
        return HexConversionUtils.decToHex_U16((int) value);
    }
}
