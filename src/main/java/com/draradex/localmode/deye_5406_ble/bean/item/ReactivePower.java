/*
 * Converts a reactive power ratio setting. Its register keeps values up to 1000 as they are and
 * stores a negative setting as 1000 minus the scaled value.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 无功功率比例设置
 */
public class ReactivePower extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        double value = HexConversionUtils.hexToDec_U16(getAllRegisterValues());
        if (value <= 1000.0) {
            super.parsingNormalValues();
        } else {
            // Raw values above 1000 stand for negative settings: a raw 1005 with a ratio of 1
            // shows as -5. Values up to 1000 use the base item's parsing.
            value = StringUtils.multiply(1000.0 - value, getRatio());
            DecimalFormat df = StringUtils.getNumberDecimalFormat(getPattern(getRatio()));
            String result = df.format(value) + getUnit();
            getViewValues().add(result);
        }
    }

    @Override
    public String getHexFromInputValue(String inputValue) {
        String resource = inputValue.replaceAll(" ", "");
        try {
            double value = StringUtils.divide(Double.parseDouble(resource), getRatio());
            if (value >= 0) {//滞后sign(-)
                return HexConversionUtils.decToHex_U16((int) value);
            } else {//超前
                // Subtracting the negative value adds its size to 1000, so an input of -5 with a
                // ratio of 1 becomes 1005, which the parsing step reads back as -5.
                return HexConversionUtils.decToHex_U16((int) (1000.0 - value));
            }

        } catch (Exception e) {
            return null;
        }
    }
}
