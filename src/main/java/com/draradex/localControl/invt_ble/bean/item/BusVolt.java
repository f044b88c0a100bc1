/*
 * Adds the first two registers, each converted and scaled by the ratio through getDecValue, and
 * shows the sum with the usual pattern and unit.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.sdrlocalmode.util.StringUtils;

import java.io.Serializable;

/**
 * 前两个寄存器的值相加后显示
 */
public final class BusVolt extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues(){
        RegisterEntity register1 = getRegisters().get(0);
        String registerValue1 = register1.getValue();
        double decValue1 = getDecValue(registerValue1);

        // At least two registers are required, or get(1) throws.
        RegisterEntity register2 = getRegisters().get(1);
        String registerValue2 = register2.getValue();
        double decValue2 = getDecValue(registerValue2);

        // The ratio is applied to each part before adding. For example, raw 100 and 150 with ratio
        // 0.1 give 10.0 + 15.0 = 25.0.
        double decValue = decValue1 + decValue2;
        String format = StringUtils.getNumberDecimalFormat(getPattern(getRatio())).format(decValue);
        String viewValue = format + getUnit();
        getViewValues().add(viewValue);
    }

}
