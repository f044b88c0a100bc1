/*
 * Converts a power factor between its display form and a register that stores the scaled value
 * plus an offset of 1000.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 功率因数调节
 */
public class PowerFactorRegulation extends BaseItemEntity implements Serializable {
    private static final int DIFF = 1000;

    @Override
    protected void parsingNormalValues() {
        double value = HexConversionUtils.hexToDec_U16(getAllRegisterValues());
        // For example, with a ratio of 0.001 a raw 1950 shows as 0.95 and a raw 50 shows as -0.95.
        value = (value - DIFF) * getRatio();
        DecimalFormat df = StringUtils.getNumberDecimalFormat(getPattern(getRatio()));
        String result = df.format(value) + getUnit();
        getViewValues().add(result);
    }

    @Override
    public String getHexFromInputValue(String inputValue) {
        String value = inputValue.replaceAll(" ", "");
        try {
            double tmp = Double.parseDouble(value);
            // Reverses the display step: divide by the ratio and add the offset, with the int cast
            // dropping any fraction. Any parse or conversion failure inside the try gives null,
            // but inputValue itself must not be null.
            return getHexValue((int) (tmp / getRatio() + DIFF));
        } catch (Exception e) {
            return null;
        }
    }
}
