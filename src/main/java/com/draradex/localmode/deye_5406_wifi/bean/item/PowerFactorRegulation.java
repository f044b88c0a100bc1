/*
 * Handles a register that stores its value offset by DIFF. Reading takes the unsigned 16-bit
 * value, subtracts 1000, scales it by the ratio and formats it with the unit. Writing reverses
 * these steps.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.deye_5406_wifi.util.HexConversionUtils;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.io.Serializable;

/**
 * 功率因数调节
 */
public class PowerFactorRegulation extends BaseItemEntity implements Serializable {
    //寄存器值相对显示值的偏移量
    private static final int DIFF = 1000;

    /**
     * 正常模式下，将16进制值解析为显示的文字
     */
    @Override
    protected void parsingNormalValues() {
        //取得偏移前的值
        double value = HexConversionUtils.hexToDec_U16(getAllRegisterValues()) - DIFF;

        //根据小数点要求，做乘以系数处理
        value = StringUtils.multiply(value, getRatio());

        //根据小数点要求，做四舍五入处理和添加单位显示
        String multiplyValue = StringUtils.getNumberDecimalFormat(getPattern(getRatio()))
                .format(value) + getUnit();

        // For example, a register value of 1030 becomes 30 before scaling, and any register value
        // below 1000 displays as negative.
        getViewValues().add(multiplyValue);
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
            // The int cast truncates the scaled value before the offset is added, so input 30 with
            // ratio 1 is written as 1030.
            return getHexValue((int) (doubleValue + DIFF));
        } catch (Exception e) {
            //输入的值为错误值
        }
        // Text that fails to parse, or any exception during conversion, yields null.
        return null;
    }
}
