package com.draradex.localmode.dy.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.localmode.dy.bean.UnitValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Thresholds are decimal (1000-based). Every formatter truncates toward zero instead of rounding.
 */
public class UnitUtils {

    /** 千(kilo) */
    public static final double K = 1000.0;
    /** 万 */
    public static final double K_10 = 10000.0;
    /** 兆(mega) */
    public static final double M = 1000000.0;
    /** 亿 */
    public static final double M_100 = 100000000.0;
    /** 吉(giga) */
    public static final double G = 1000000000.0;
    /** 万亿 */
    public static final double T = 1000000000000.0;
    /** 拍（Peta） */
    public static final double P = 1000000000000000.0d;
    /** 十拍 */
    public static final double P_10 = 10000000000000000.0d;

    public static final int BIG_TEXT_SIZE = 16;
    public static final int SMALL_TEXT_SIZE = 10;

    /** 默认UI显示的百分比格式 */
    public static final String UNIT_DECIMAL_PERCENTAGE_DEFAULT = "#0.##%";
    /** 不保留小数点后格式 */
    public static final String UNIT_DECIMAL_FORMAT_NO_KEEP  = "#0.##";
    /** 默认UI显示的小数点后格式 */
    public static final String UNIT_DECIMAL_FORMAT_DEFAULT = "#0.00";
    /** 无效数值显示 */
    public static final String INVALID_VALUE_STR = "--";

    /**
     * <p>Description: 转换功率 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * <p>特殊显示,即带有单位显示,显示样式(default):32.00kW</p>
     * @param powerStr 功率值(W)
     * @return 特殊显示内容
     */
    public static SpannableStringBuilder convertSpecialPower(final String powerStr) {
        return convertSpecialPower(null, powerStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * <p>Description: 转换功率(W) [W -> kW; kW -> W, MW, GW; 明细-> W]</p>
     * <p>特殊显示,即带有单位显示,显示样式(define):32.00kW</p>
     * @param formatStr 格式, eg: #0.00 或 0.00 或 ##0.00
     * @param powerStr 功率值(W)
     * @return 特殊显示内容
     */
    public static SpannableStringBuilder convertSpecialPower(final String formatStr, final String powerStr) {
        return convertSpecialPower(formatStr, powerStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * <p>Description: 转换功率(W) [W -> kW; kW -> W, MW, GW; 明细-> W]</p>
     * <p>特殊显示,即带有单位显示, define define 显示样式</p>
     * @param formatStr 格式 若错误格式,则按default, eg: #0.00 或 0.00 或 ##0.00
     * @param powerStr 功率值(W)
     * @param bigSize 大字号
     * @param smallSize 小字号
     * @return 特殊显示内容
     */
    public static SpannableStringBuilder convertSpecialPower(final String formatStr, final String powerStr, final int bigSize, final int smallSize) {
        // A null or empty format falls back to #0.00. Value and unit are chosen from the same
        // thresholds, so they always agree.
        final String valueStr = parseValueFromPower((formatStr==null || formatStr.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : formatStr, powerStr);
        final String unitStr = parseUnitFromPower(powerStr);
        return formatValueWithUnit(valueStr, unitStr, bigSize, smallSize);
    }

    /**
     * <p>Description: 转换功率 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * <p>普通显示,即带有单位显示,显示样式(default):32.00kW</p>
     * @param powerStr 功率值(W)
     * @return  普通显示内容
     */
    public static String convertPower(final String powerStr) {
        return convertPower(null, powerStr);
    }

    /**
     * <p>Description: 转换功率 (单位,单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * <p>普通显示,即带有单位显示, define define 显示样式</p>
     * @param formatStr 格式 若错误格式,则按default eg: #0.00 或 0.00 或 ##0.00
     * @param powerStr 功率值(W)
     * @return  普通显示内容
     */
    public static String convertPower(final String formatStr, final String powerStr) {
        final String valueStr = parseValueFromPower((formatStr==null || formatStr.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : formatStr, powerStr);
        final String unitStr = parseUnitFromPower(powerStr);
        // Example: "1234567" gives "1.23MW". Input that is not numeric gives "--".
        return valueStr + unitStr;
    }

    // 特殊放用于方便显示
    /**
     * <p>Description: 转换功率值 (功率(W) -> kW) [W -> kW; kW -> W, MW, GW;]</p>
     * <p>有效位数强制保持formatStr</p>
     * @param powerStr 功率值(W)
     * @return  普通显示内容
     */
    public static String parseValueFromPower(final String formatStr, final String powerStr) {

        return parseValueFromPower(formatStr, powerStr, true);
    }

    /**
     * <p>Description: 转换功率值 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * <p>有效位数强制保持formatStr 或 按 #0.## 显示</p>
     * @param powerStr 功率值(W)
     * @parma isForcedFormat 是否强制显示小数点
     * @return  普通显示内容
     */
    public static String parseValueFromPower(final String formatStr, final String powerStr, boolean isForcedFormat) {
        // The input is in W. At 1000 or more the value is divided by K, at a million or more by M,
        // and at a billion or more by G, comparing absolute values so negatives scale too.
        String valueStr = INVALID_VALUE_STR;
        if (!StringUtils.isNumeric(powerStr)) {
            return INVALID_VALUE_STR;
        }

        final String format = (formatStr==null || formatStr.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : formatStr;
        final double power = StringUtils.getDoubleValue(powerStr);
        if (Math.abs(power)>=G) {
            valueStr = format(StringUtils.divide(powerStr, G), format);
        } else if (Math.abs(power)>=M) {
            valueStr = format(StringUtils.divide(powerStr, M), format);
        } else if (Math.abs(power)>=K) {
            valueStr = format(StringUtils.divide(powerStr, K), format);
        } else {
            // Below 1 kW, isForcedFormat=false drops trailing zeros ("25" rather than "25.00").
            if (isForcedFormat)
                valueStr = format(powerStr, format);
            else
                valueStr = format(powerStr, UNIT_DECIMAL_FORMAT_NO_KEEP);

        }
        return valueStr;
    }

    // 特殊放用于方便显示
    /**
     * <p>Description: 转换功率单位 (功率(W) -> kW) [W -> kW; kW -> W, MW, GW;]</p>
     *
     * @param powerStr 功率值(W)
     * @return  普通显示内容
     */
    public static String parseUnitFromPower(final String powerStr) {
        String unitStr = "";
        if (!StringUtils.isNumeric(powerStr)) {
            return unitStr;
        }

        final double power = StringUtils.getDoubleValue(powerStr);
        // The checks must stay in this order, largest first, and mirror parseValueFromPower so the
        // unit matches the scaled number.
        if (Math.abs(power)>=G) {
            unitStr = "GW";
        } else if (Math.abs(power)>=M) {
            unitStr = "MW";
        } else if (Math.abs(power)>=K) {
            unitStr = "kW";
        } else {
            unitStr = "W";
        }
        return unitStr;
    }

    /**
     * <p>Description: 转化为kW</p>
     *
     * @param powerStr 单位瓦
     * @return 默认格式例子(#0.00): 32.00kW
     */
    public static String convertPower2Kw(final String powerStr) {
        return convertPower2Kw(null, powerStr);
    }

    /**
     * <p>Description: 转化为kW</p>
     *
     * @param formatStr 显示格式 若错误格式,则按默认处理
     * @param powerStr 单位瓦
     * @return 单位为 kW
     */
    public static String convertPower2Kw(final String formatStr, final String powerStr) {
        final String format = (formatStr==null || formatStr.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : formatStr;
        String powerValue = INVALID_VALUE_STR;
        if (StringUtils.isNumeric(powerStr)) {
            // Always divides by 1000, with no switch to MW or GW. Example: "1999" gives "1.99kW"
            // because of truncation.
            powerValue = format(StringUtils.divide(powerStr, K), format) + "kW";
        }
        return powerValue;
    }

    /**
     * <p>Description: 流动方向专用，转换功率 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * 显示格式如:1.25MW 或 1.25kW 或 25.00W (保持两位小数)
     *
     * @param powerStr 功率值(W)
     * @return  普通显示内容
     */
    public static String convertPower4Flow(final String powerStr) {

        return convertPower4Flow(null, powerStr);
    }


    /**
     * <p>Description: 流动方向专用，转换功率 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * 显示格式如:1.25MW 或 1.25kW 或 25.00W (保持两位小数)
     *
     * @param unit      格式 若错误格式,则按默认处理
     * @param powerStr  功率值(W)
     * @return          普通显示内容
     */
    public static String convertPower4Flow(final String unit, final String powerStr) {
        String value = INVALID_VALUE_STR;
        String unitStr = "";
        final String format = (unit==null || unit.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : unit;
        if (!StringUtils.isNumeric(powerStr)) {
            return value;
        }

        String power = parseValueFromPower(format, powerStr, true);
        unitStr = parseUnitFromPower(powerStr);
        // The "--" check guards against a non-numeric result that was already rejected above.
        if (!power.equals(INVALID_VALUE_STR)) {
            value = power + unitStr;
        }

        return value;
    }

    /**
     * <p>Description: 流动方向数值专用，转换功率值 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * 显示格式如:1.25MW 或 1.25kW 或 25W (保持两位小数)
     * @param powerStr 功率值(W)
     * @return  普通显示内容
     */
    public static double convertPowerValue4Flow(final String powerStr) {
        return convertPowerValue4Flow(null, powerStr);
    }

    /**
     * <p>Description: 流动方向数值专用，转换功率值 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     * 显示格式如:1.25MW 或 1.25kW 或 25W (保持两位小数)
     *
     * @param unit      格式 若错误格式,则按默认处理
     * @param powerStr  功率值(W)
     * @return          普通显示内容
     */
    public static double convertPowerValue4Flow(final String unit, final String powerStr) {
        double value = 0.0;
        final String format = (unit==null || unit.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : unit;
        if (!StringUtils.isNumeric(powerStr)) {
            return value;
        }

        String power = parseValueFromPower(format, powerStr, true);

        if (!power.equals(INVALID_VALUE_STR)) {
            // Returns the scaled number without its unit. Example: "1500" gives 1.5, and
            // non-numeric input gives 0.0.
            value = StringUtils.getDoubleValue(power, 0.0);
        }

        return value;
    }

    public static UnitValue convertValueAndUnit(final String value, final String unit) {
        return convertValueAndUnit(value, unit, UNIT_DECIMAL_FORMAT_DEFAULT);
    }

    /**
     * 按数值大小换算到同类单位中更大的单位 (如 W -> kW, MW)，不认识的单位原样返回
     */
    public static UnitValue convertValueAndUnit(final String value, final String unit, final String formatStr) {
        // Unparsable values become 0.0. A null unit throws NullPointerException in the switch.
        double unitValue = StringUtils.getDoubleValue(value, 0.0);

        String[] desUnitSets = {};
        switch (unit) {
            case "W":
            case "kW":
            case "MW":
            case "GW":
            case "TW":
                desUnitSets = new String[]{"W", "kW", "MW", "GW", "TW"};
                break;
            case "V":
            case "kV":
            case "MV":
            case "GV":
            case "TV":
                desUnitSets = new String[]{"V", "kV", "MV", "GV", "TV"};
                break;
            case "A":
            case "kA":
            case "MA":
            case "GA":
            case "TA":
                desUnitSets = new String[]{"A", "kA", "MA", "GA", "TA"};
                break;
            case "Hz":
            case "kHz":
            case "MHz":
            case "GHz":
            case "THz":
                desUnitSets = new String[]{"Hz", "kHz", "MHz", "GHz", "THz"};
                break;
            case "Wh":
            case "kWh":
            case "MWh":
            case "GWh":
            case "TWh":
                desUnitSets = new String[]{"Wh", "kWh", "MWh", "GWh", "TWh"};
                break;
            default:
                desUnitSets = new String[]{};
        }
        String dscUnit = "";
        if (desUnitSets.length > 0) {
            int index = 0;
            // The index of the given unit in its family. It is always found, because the switch
            // picked the family from this unit.
            for (int i = 0; i < desUnitSets.length; i++) {
                if (desUnitSets[i].equals(unit)) {
                    index = i;
                    break;
                }
            }
            // Steps up one unit per factor of 1000, capped at the last entry (T). Example: 1500 kW
            // gives MW, and 2e9 GW gives TW.
            if (Math.abs(unitValue) >= G) {
                index += 3;
            } else if (Math.abs(unitValue) >= M) {
                index += 2;
            } else if (Math.abs(unitValue) >= K) {
                index += 1;
            }
            dscUnit = desUnitSets[Math.min(index, desUnitSets.length - 1)];
            // The number is rescaled with the W thresholds, the same steps used above. Example:
            // "1500" gives 1.5.
            unitValue = convertPowerValue4Flow(formatStr, value);
        } else {
            // Unknown units come back unchanged, with the value parsed but not scaled.
            dscUnit = unit;
        }
        return new UnitValue(unitValue, dscUnit);
    }


    /**
     * <p>Description: 转换功率值 (单位:W) [W -> kW; kW -> W, MW, GW;]</p>
     *
     * @param powerStr 功率值(W)
     * @return 单位 W, kW， MW, GW
     */
    public static String convertPowerValue4Unit(final String powerStr) {
        String unitStr = "";
        if (!StringUtils.isNumeric(powerStr)) {
            return unitStr;
        }

        unitStr = parseUnitFromPower(powerStr);
        return unitStr;
    }



    /**
     * <p>Description: 转换电量(单位:kWh)[kWh -> MWh, GWh, TWh;]</p>
     * <p>特殊显示,即带有单位显示,显示样式(default):32.00kWh</p>
     * @param energyStr 电量值(kWh)
     * @return 特殊显示内容
     */
    public static SpannableStringBuilder convertSpecialEnergy(final String energyStr) {
        return convertSpecialEnergy(null, energyStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * <p>Description: 转换电量(单位:kWh) [kWh -> MWh, GWh, TWh;]</p>
     * <p>特殊显示,即带有单位显示,显示样式(default):32.00kWh</p>
     * @param formatStr 格式, eg: #0.00 或 0.00 或 ##0.00
     * @param energyStr 电量值(kWh)
     * @return 特殊显示内容
     */
    public static SpannableStringBuilder convertSpecialEnergy(final String formatStr, final String energyStr) {
        return convertSpecialEnergy(formatStr, energyStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * <p>Description: 转换电量(单位:kWh) [kWh -> MWh, GWh, TWh;]</p>
     * <p>特殊显示,即带有单位显示, define define 显示样式</p>
     * @param formatStr 格式 若错误格式,则按default, eg: #0.00 或 0.00 或 ##0.00
     * @param energyStr 电量值(kWh)
     * @param bigSize 大字号
     * @param smallSize 小字号
     * @return 特殊显示内容
     */
    public static SpannableStringBuilder convertSpecialEnergy(final String formatStr, final String energyStr, final int bigSize, final int smallSize) {
        final String valueStr = parseValueFromEnergy((formatStr==null || formatStr.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : formatStr, energyStr);
        final String unitStr = parseUnitFromEnergy(energyStr);
        return formatValueWithUnit(valueStr, unitStr, bigSize, smallSize);
    }

    /**
     * <p>Description: 转换电量 (单位:kWh) [kWh -> MWh, GWh, TWh;]</p>
     * <p>普通显示,即带有单位显示,显示样式(default):32.00kWh</p>
     * @param energyStr 电量值(kWh)
     * @return  普通显示内容
     */
    public static String convertEnergy(final String energyStr) {
        return convertEnergy(null, energyStr);
    }

    /**
     * <p>Description: 转换电量 (单位:kWh) [kWh -> MWh, GWh, TWh;]</p>
     * <p>普通显示,即带有单位显示, define define 显示样式</p>
     * @param formatStr 格式 若错误格式,则按默认 eg: #0.00 或 0.00 或 ##0.00
     * @param energyStr 电量值(kWh)
     * @return  普通显示内容
     */
    public static String convertEnergy(final String formatStr, final String energyStr) {
        final  String valueStr = parseValueFromEnergy( (formatStr==null || formatStr.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : formatStr, energyStr);
        final String unitStr = parseUnitFromEnergy(energyStr);
        return valueStr + unitStr;
    }


    /**
     * <p>Description: 转换电量值 (电量(kWh) -> MWh) [kWh -> MWh, GWh, TWh;]</p>
     * <p>有效位数强制保持2位小数</p>
     * @param formatStr 格式 若错误格式,则按默认
     * @param energyStr 电量值(kWh)
     * @return   显示内容
     */
    public static String parseValueFromEnergy(final String formatStr, final String energyStr) {
        return parseValueFromEnergy(formatStr,energyStr,true);
    }

    /**
     * <p>Description: 转换电量值 (单位:kWh) [kWh -> MWh, GWh, TWh;]</p>
     * <p>有效位数强制保持2位小数</p>
     * @param formatStr 格式 若错误格式,则按默认
     * @param energyStr 电量值(kWh)
     * @param isForcedFormat 是否强制小数点式化
     * @return
     */
    public static String parseValueFromEnergy(final String formatStr, final String energyStr, boolean isForcedFormat) {
        // The input is in kWh, so each threshold moves the value up one unit. Example: 2500 kWh
        // gives 2.50 MWh.
        String valueStr = INVALID_VALUE_STR;
        if (!StringUtils.isNumeric(energyStr)) {
            return INVALID_VALUE_STR;
        }

        final String format = (formatStr==null || formatStr.equals( "" )) ? UNIT_DECIMAL_FORMAT_DEFAULT : formatStr;
        final double energy = StringUtils.getDoubleValue(energyStr);

        if (Math.abs(energy)>=G) {
            valueStr = format(StringUtils.divide(energyStr, G), format);
        } else if (Math.abs(energy)>=M) {
            valueStr = format(StringUtils.divide(energyStr, M), format);
        } else if (Math.abs(energy)>=K) {
            valueStr = format(StringUtils.divide(energyStr, K), format);
        } else {
            if (isForcedFormat)
                valueStr = format(energyStr, format);
            else
                valueStr = format(energyStr, UNIT_DECIMAL_FORMAT_NO_KEEP);

        }
        return valueStr;
    }


    /**
     * <p>Description: 转换电量单位 (功率(kWh) -> MWh) [kWh -> MWh, GWh, TWh;]</p>
     *
     * @param energyStr 功率值(kWh)
     * @return  普通显示内容
     */
    public static String parseUnitFromEnergy(final String energyStr) {
        String unitStr = "";
        if (!StringUtils.isNumeric(energyStr)) {
            return unitStr;
        }

        final double energy = StringUtils.getDoubleValue(energyStr);
        // These labels are one step above the power ones: a value of a billion kWh or more is
        // shown in TWh.
        if (Math.abs(energy)>=G) {
            unitStr = "TWh";
        } else if (Math.abs(energy)>=M) {
            unitStr = "GWh";
        } else if (Math.abs(energy)>=K) {
            unitStr = "MWh";
        } else {
            unitStr = "kWh";
        }
        return unitStr;
    }



    /**
     * The separator is forced to '.' whatever the locale. DOWN truncates, so 1.999 with #0.00
     * gives "1.99".
     */
    public static String format(double powerFactor, final String format) {
        DecimalFormat df = new DecimalFormat(format);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator ( '.' );
        df.setDecimalFormatSymbols( dfs );
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(powerFactor);
    }

    public static String format(float powerFactor, final String format) {
        DecimalFormat df = new DecimalFormat(format);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator ( '.' );
        df.setDecimalFormatSymbols( dfs );
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(powerFactor);
    }

    public static String format(BigDecimal powerFactor, final String format) {
        DecimalFormat df = new DecimalFormat(format);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator ( '.' );
        df.setDecimalFormatSymbols( dfs );
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(powerFactor);
    }

    public static String format(final String powerStr, final String format) {
        if (!StringUtils.isNumeric(powerStr)) {
            return INVALID_VALUE_STR;
        }
        // BigDecimal keeps the exact decimal digits of the string, avoiding binary rounding before
        // truncation.
        return format(new BigDecimal(powerStr), format);
    }

    /**
     * The input is a fraction. 0.12345 gives "12.34%", truncated and without grouping separators.
     */
    public static String formatPercentStr(BigDecimal powerFactor) {
        NumberFormat format = DecimalFormat.getPercentInstance();
        DecimalFormat df = (DecimalFormat)format;
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols( dfs );
        // The pattern is applied after the symbols are set, so '.' stays the decimal separator.
        df.applyPattern(UNIT_DECIMAL_PERCENTAGE_DEFAULT);
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(powerFactor);
    }

    public static String formatPercentStr(String powerStr) {
        if (!StringUtils.isNumeric(powerStr)) {
            return INVALID_VALUE_STR;
        }
        return formatPercentStr(new BigDecimal(powerStr));
    }



    // 数值显示样式处理
    /** 整数部分用大字号，小数部分和单位用小字号 */
    public static SpannableStringBuilder formatValueWithUnit(String valueStr, String unitStr, int bigTextSize, int smallTextSize){
        // 设定默认值
        if (valueStr == null) {
            valueStr = INVALID_VALUE_STR;
        }
        String text = valueStr + (unitStr==null ? "" : unitStr);
        SpannableStringBuilder valueSpannable = new SpannableStringBuilder();
        valueSpannable.append(text);
        // With no '.', the whole value gets the big size. "--" and integers are shown fully large.
        int index = valueStr.length();
        if (valueStr.contains(".")) {
            index = valueStr.indexOf(".");
        }
        // index is never negative here, so both spans are always applied.
        if (index >=0 ) {
            valueSpannable.setSpan(
                    new AbsoluteSizeSpan(bigTextSize, true),
                    0,
                    index,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The small span runs from the '.' through the unit. EXCLUSIVE_INCLUSIVE lets text
            // appended later stay small.
            valueSpannable.setSpan(
                    new AbsoluteSizeSpan(smallTextSize, true),
                    index,
                    text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return valueSpannable;
    }


}
