/*
 * Reads the unsigned 16-bit register as a signed amount around 1000. Values up to 1000 go through
 * the base class's normal parsing. Larger values are shown as the negative of their excess over
 * 1000, and input is encoded by the same rule.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;

/**
 * 输出无功功率
 */
public class ReactivePower extends BaseItemEntity implements Serializable {
    /**
     * 正常模式下，将16进制值解析为显示的文字
     */
    @Override
    protected void parsingNormalValues() {
        double value = HexConversionUtils.hexToDec_U16(getAllRegisterValues());
        if (value <= 1000) {
            super.parsingNormalValues();
        } else {
            // For example, 1050 becomes 1000 - 1050 = -50 before scaling by the ratio and adding
            // the unit.
            value = StringUtils.multiply(1000 - value, getRatio());
            String resultValue = StringUtils.getNumberDecimalFormat(getPattern(getRatio()))
                    .format(value) + getUnit();

            getViewValues().add(resultValue);
        }
    }

    /**
     * 正常模式下，将输入值转为16进制值
     *
     * @param inputValue 手机端输入的值
     */
    @Override
    public String getHexFromInputValue(String inputValue) {
        //去除多余空格
        String replace = inputValue.replaceAll(" ", "");
        try {
            //输入值为double形式的话
            double doubleValue = Double.parseDouble(replace);
            //根据小数点要求，做除以系数处理
            doubleValue = StringUtils.divide(doubleValue, getRatio());
            if (doubleValue >= 0) {
                return HexConversionUtils.decToHex_U16((int) doubleValue);
            } else {
                // A negative scaled input such as -50 is stored as 1000 + 50 = 1050, the inverse
                // of the display rule.
                return HexConversionUtils.decToHex_U16((int)(1000 - doubleValue));
            }
        } catch (Exception e) {
            //输入的值为错误值
        }
        return null;
    }
}
