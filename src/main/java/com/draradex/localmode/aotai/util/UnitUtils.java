/*
 * Turns numeric strings of watts or kilowatt-hours into display text scaled to a readable unit,
 * and holds the formatting helpers those conversions use. Each converter picks a divisor (K, M or
 * G) from the magnitude in a parseValueFrom* method and the matching label in parseUnitFrom*, then
 * joins the two, either as plain text or through formatValueWithUnit as a span with a large
 * integer part and smaller decimals and unit. Every format overload truncates with
 * RoundingMode.DOWN and forces '.' as the decimal separator. Non-numeric input yields "--". The
 * class keeps no state.
 */
package com.draradex.localmode.aotai.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.localmode.dy.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class UnitUtils {
    /**
     * Always prints two decimals, so 1.5 gives "1.50" and 3 gives "3.00".
     */
    public static final String UNIT_DECIMAL_FORMAT_DEFAULT = "#0.00";
    /**
     * Drops trailing zeros, so 1.50 gives "1.5" and 3 gives "3".
     */
    public static final String UNIT_DECIMAL_FORMAT_NO_KEEP = "#0.##";

    /**
     * The % suffix makes DecimalFormat multiply by 100, so 0.12345 prints as "12.34%" once
     * truncated.
     */
    public static final String UNIT_DECIMAL_PERCENTAGE_DEFAULT = "#0.##%";

    /**
     * G, M and K are both the thresholds and the divisors for the power (W) and energy (kWh)
     * converters; the energy labels sit one prefix higher.
     */
    public static final double G = 1000000000;
    public static final double M = 1000000;
    public static final double K = 1000;
    public static final double K_10 = 10000;
    public static final double M_100 = 100000000;
    public static final double P_10 = 10000000000000000.0;
    public static final double P = 1000000000000000.0;
    public static final double T = 1000000000000.0;

    /**
     * Shown in place of a value whenever the input string is not numeric.
     */
    public static final String INVALID_VALUE_STR = "--";

    /**
     * These are dp sizes, because formatValueWithUnit builds its AbsoluteSizeSpan with dip set to
     * true.
     */
    public static final int BIG_TEXT_SIZE = 16;
    public static final int SMALL_TEXT_SIZE = 10;

    public static SpannableStringBuilder convertSpecialPower(String wattStr){
        return convertSpecialPower(UNIT_DECIMAL_FORMAT_DEFAULT, wattStr);
    }

    public static SpannableStringBuilder convertSpecialPower(String format, String wattStr){
        return convertSpecialPower(format, wattStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * datePattern is a DecimalFormat pattern, not a date pattern, and null or empty falls back to
     * two decimals. Value and unit both come from wattStr, so they always agree on scale.
     */
    public static SpannableStringBuilder convertSpecialPower(String datePattern,String wattStr,int bigValueTextSize,int smallValueTextSize){
        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        String valueStr = parseValueFromPower(datePattern, wattStr);
        String unitStr = parseUnitFromPower(wattStr);

        return formatValueWithUnit(valueStr,unitStr,bigValueTextSize,smallValueTextSize);
    }

    public static String convertPower(String wattStr){
        return convertPower(UNIT_DECIMAL_FORMAT_DEFAULT, wattStr);
    }

    public static String convertPower(String datePattern,String wattStr){
        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        // A non-numeric input gives "--" plus an empty unit, so the result is just "--".
        return parseValueFromPower(datePattern, wattStr) + parseUnitFromPower(wattStr);
    }

    public static String parseValueFromPower(String datePattern, String wattStr){
        return parseValueFromPower(datePattern, wattStr,true);
    }

    /**
     * Divides by the largest of G, M and K that the absolute value reaches, then formats the
     * quotient. Math.abs lets negatives scale the same way, so "-2500" gives "-2.50".
     * decimalPrecision only matters below 1000.
     */
    public static String parseValueFromPower(String datePattern, String wattStr, boolean decimalPrecision){
        if (!StringUtils.isNumeric(wattStr)){ return INVALID_VALUE_STR; }

        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        String loadValueStr;
        // Thresholds are inclusive: 1000 W becomes "1.00", while 999.999 stays in watts and
        // truncates to "999.99". 1999 W gives 1.999, which truncates to "1.99" rather than
        // rounding to "2.00".
        if (Math.abs(StringUtils.getDoubleValue(wattStr)) >= G){
            loadValueStr = format(StringUtils.divide(wattStr, G), datePattern);
        }else if (Math.abs(StringUtils.getDoubleValue(wattStr)) >= M){
            loadValueStr = format(StringUtils.divide(wattStr, M), datePattern);
        }else if (Math.abs(StringUtils.getDoubleValue(wattStr)) >= K){
            loadValueStr = format(StringUtils.divide(wattStr, K), datePattern);
        }
        else {
            // Below 1000 there is no division; with decimalPrecision false, "12.50" prints as
            // "12.5".
            if (decimalPrecision){
                loadValueStr = format(wattStr, datePattern);
            }else {
                loadValueStr = format(wattStr, UNIT_DECIMAL_FORMAT_NO_KEEP);
            }
        }
        return loadValueStr;
    }

    /**
     * Uses the same thresholds as parseValueFromPower, so the label matches the divisor chosen
     * there.
     */
    public static String parseUnitFromPower(String wattStr){
        // Returns empty rather than "--" so callers that append the unit to the value don't print
        // the placeholder twice.
        if (!StringUtils.isNumeric(wattStr)){ return ""; }

        String loadUnitStr;
        if (Math.abs(StringUtils.getDoubleValue(wattStr)) >= G){
            loadUnitStr = "GW";
        }else if (Math.abs(StringUtils.getDoubleValue(wattStr)) >= M){
            loadUnitStr = "MW";
        }else if (Math.abs(StringUtils.getDoubleValue(wattStr)) >= K){
            loadUnitStr = "kW";
        }else {
            loadUnitStr = "W";
        }
        return loadUnitStr;
    }

    public static String convertPower2Kw(String wattStr){
        return convertPower2Kw(UNIT_DECIMAL_FORMAT_DEFAULT, wattStr);
    }

    /**
     * Always scales to kW whatever the magnitude, so 2500000 W gives "2500.00kW" rather than MW.
     * Non-numeric input gives "--" with no unit.
     */
    public static String convertPower2Kw(String datePattern,String wattStr){
        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        if (!StringUtils.isNumeric(wattStr)){ return INVALID_VALUE_STR; }

        return format(StringUtils.divide(wattStr, K), datePattern) + "kW";
    }

    public static String convertPower4Flow(String wattStr){
        return convertPower4Flow(UNIT_DECIMAL_FORMAT_DEFAULT, wattStr);
    }

    public static String convertPower4Flow(String datePattern,String wattStr){
        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        if (!StringUtils.isNumeric(wattStr)){ return INVALID_VALUE_STR; }

        return parseValueFromPower(datePattern, wattStr, true) + parseUnitFromPower(wattStr);
    }

    public static SpannableStringBuilder convertSpecialEnergy(String kWhStr){
        return convertSpecialEnergy(UNIT_DECIMAL_FORMAT_DEFAULT, kWhStr);
    }

    public static SpannableStringBuilder convertSpecialEnergy(String format, String kWhStr){
        return convertSpecialEnergy(format, kWhStr,BIG_TEXT_SIZE,SMALL_TEXT_SIZE);
    }

    /**
     * Same flow as convertSpecialPower, but the input is already in kWh, so each step up the scale
     * lands one prefix higher.
     */
    public static SpannableStringBuilder convertSpecialEnergy(String datePattern,String kWhStr,int bigValueTextSize,int smallValueTextSize){
        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        String valueStr = parseValueFromEnergy(datePattern, kWhStr);
        String unitStr = parseUnitFromEnergy(kWhStr);

        return formatValueWithUnit(valueStr,unitStr,bigValueTextSize,smallValueTextSize);
    }

    public static String convertEnergy(String kWhStr){
        return convertEnergy(UNIT_DECIMAL_FORMAT_DEFAULT, kWhStr);
    }

    public static String convertEnergy(String datePattern,String kWhStr){
        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        return parseValueFromEnergy(datePattern, kWhStr) + parseUnitFromEnergy(kWhStr);
    }

    public static String parseValueFromEnergy(String datePattern, String kWhStr){
        return parseValueFromEnergy(datePattern, kWhStr, true);
    }

    public static String parseValueFromEnergy(String datePattern, String kWhStr, boolean decimalPrecision){
        if (!StringUtils.isNumeric(kWhStr)){ return INVALID_VALUE_STR; }

        if (datePattern == null || datePattern.equals("")){ datePattern = UNIT_DECIMAL_FORMAT_DEFAULT; }
        String loadValueStr;
        // Example: 2500000 kWh reaches M, so it is divided by M and shown as "2.50" with the unit
        // "GWh".
        if (Math.abs(StringUtils.getDoubleValue(kWhStr)) >= G){
            loadValueStr = format(StringUtils.divide(kWhStr, G), datePattern);
        }else if (Math.abs(StringUtils.getDoubleValue(kWhStr)) >= M){
            loadValueStr = format(StringUtils.divide(kWhStr, M), datePattern);
        }else if (Math.abs(StringUtils.getDoubleValue(kWhStr)) >= K){
            loadValueStr = format(StringUtils.divide(kWhStr, K), datePattern);
        } else {
            if (decimalPrecision){
                loadValueStr = format(kWhStr, datePattern);
            }else {
                loadValueStr = format(kWhStr, UNIT_DECIMAL_FORMAT_NO_KEEP);
            }
        }
        return loadValueStr;
    }

    public static String parseUnitFromEnergy(String kWhStr){
        if (!StringUtils.isNumeric(kWhStr)){ return ""; }

        String loadUnitStr;
        // Labels start at kWh because the input is kilowatt-hours: dividing by K gives MWh, by M
        // gives GWh and by G gives TWh.
        if (Math.abs(StringUtils.getDoubleValue(kWhStr)) >= G){
            loadUnitStr = "TWh";
        }else if (Math.abs(StringUtils.getDoubleValue(kWhStr)) >= M){
            loadUnitStr = "GWh";
        }else if (Math.abs(StringUtils.getDoubleValue(kWhStr)) >= K){
            loadUnitStr = "MWh";
        }else {
            loadUnitStr = "kWh";
        }
        return loadUnitStr;
    }

    /**
     * 格式化double
     * @param doubleValue 待格式化double
     * @param decimalFormat 格式化格式
     * @return String
     */
    public static String format(double doubleValue,String decimalFormat){
        // A new DecimalFormat is built on each call. The separator is set explicitly because
        // default symbols follow the device locale, which could print a comma.
        DecimalFormat df = new DecimalFormat(decimalFormat);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.setRoundingMode(RoundingMode.DOWN);   //遇到四舍五入的情况，使用RoundingMode.DOWN这个规则,直接截取有效位数
        return df.format(doubleValue);
    }

    /**
     * 格式化float
     * @param floatValue 待格式化float
     * @param decimalFormat 格式化格式
     * @return String
     */
    public static String format(float floatValue, String decimalFormat){
        DecimalFormat df = new DecimalFormat(decimalFormat);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(floatValue);
    }

    /**
     * 格式化BigDecimal
     * @param value 待格式化BigDecimal
     * @param decimalFormat 格式化格式
     * @return String
     */
    public static String format(BigDecimal value, String decimalFormat){
        // Truncation on a BigDecimal works on the exact decimal digits, so "1.999" with "#0.00"
        // gives "1.99".
        DecimalFormat df = new DecimalFormat(decimalFormat);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(value);
    }

    /**
     * 格式化需要格式化的字符串
     * @param value 待格式化string
     * @param decimalFormat 格式化格式
     * @return String
     */
    public static String format(String value,String decimalFormat){
        if (!StringUtils.isNumeric(value)){ return INVALID_VALUE_STR; }

        // Parsing the string straight into BigDecimal keeps the digits as written instead of
        // passing them through a binary double.
        BigDecimal bigDecimal=new BigDecimal(value);
        return format(bigDecimal, decimalFormat);
    }

    /**
     * 格式化百分比，保留两位小数
     */
    public static String formatPercentStr(BigDecimal value){
        NumberFormat nf = NumberFormat.getPercentInstance(); // 获取格式化对象
        DecimalFormat df = (DecimalFormat) nf;
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.applyPattern(UNIT_DECIMAL_PERCENTAGE_DEFAULT); // 设置保留多少位小数
        df.setGroupingUsed(false); // 取消百分比分组
        // nf and df are the same object, so this DOWN mode applies to df.format below: 0.99999
        // gives "99.99%", not "100%".
        nf.setRoundingMode(RoundingMode.DOWN);
        return df.format(value);
    }

    /**
     * 格式化百分比，保留两位小数
     */
    public static String formatPercentStr(String value){
        if (!StringUtils.isNumeric(value)){ return INVALID_VALUE_STR; }

        BigDecimal bigDecimal = new BigDecimal(value);
        return formatPercentStr(bigDecimal);
    }

    /**
     * Splits the text at the first '.' of the value. Everything before it gets bigValueTextSize
     * dp; the '.', the decimals and the unit get smallValueTextSize dp. For example, "1.50" plus
     * "kW" gives "1.50kW", big over [0,1) and small over [1,6). A null value shows as "--".
     */
    public static SpannableStringBuilder formatValueWithUnit(String valueStr,String unitStr, int bigValueTextSize, int smallValueTextSize){
        if (valueStr == null){ valueStr = INVALID_VALUE_STR; }
        String text = valueStr + (unitStr == null ? "" : unitStr);
        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        spBuilder.append(text);
        // Defaults to the end of the value, so "850" with "W" is big over "850" and small only
        // over "W".
        int decimalIndex = valueStr.length();
        if (valueStr.contains(".")){
            decimalIndex = valueStr.indexOf(".");
        }
        if (decimalIndex >= 0){
            spBuilder.setSpan(new AbsoluteSizeSpan(bigValueTextSize, true),0,decimalIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spBuilder.setSpan(new AbsoluteSizeSpan(smallValueTextSize, true),decimalIndex,text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spBuilder;
    }

}
