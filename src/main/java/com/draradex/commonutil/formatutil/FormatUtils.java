/*
 * Turns numbers into display strings with java.text.DecimalFormat. Each method builds a fresh
 * formatter, so calls share no state. Each formatter takes a pattern, usually from Constant, and a
 * rounding mode that defaults to DOWN (truncation), and most force '.' as the decimal separator
 * whatever the locale. Percent methods use a pattern containing '%', which multiplies by 100.
 * String overloads return "--" when the text is rejected and otherwise format it as a BigDecimal.
 * The truncating, floor and ceiling float overloads pass the value through Float.toString into a
 * BigDecimal, so the rounding sees the decimal the float prints as.
 */
package com.draradex.commonutil.formatutil;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.javautil.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import static com.draradex.commonutil.constant.Constant.DEFAULT_ROUND_MODE;
import static com.draradex.commonutil.constant.Constant.INVALID_VALUE_STR;
import static com.draradex.commonutil.constant.Constant.UNIT_DECIMAL_PERCENTAGE_DEFAULT;
import static com.draradex.commonutil.constant.Constant.UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT;
import static com.draradex.commonutil.constant.Constant.UNIT_DECIMAL_PERCENTAGE_NOT_KEEP_FORMAT_DEFAULT;

//用于数字的显示
public class FormatUtils {
    /**
     * The pattern must contain '%' for the value to be scaled by 100. No symbols are set here, so
     * the decimal separator stays that of the default locale: with a '.' locale, 0.12345 and
     * "#0.00 %" give "12.34 %".
     */
    public static String toPercent(BigDecimal ratio, String pattern) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        df.applyPattern(pattern);
        df.setGroupingUsed(false);  // 设置不使用千分位格式
        df.setRoundingMode(DEFAULT_ROUND_MODE);

        return df.format(ratio);
    }

    /**
     * Uses "#0.##%": 0.5 gives "50%", and 0.12345 is truncated to "12.34%".
     */
    public static String toPercent(BigDecimal ratio) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        df.applyPattern(UNIT_DECIMAL_PERCENTAGE_DEFAULT);
        df.setGroupingUsed(false);  // 设置不使用千分位格式
        df.setRoundingMode(DEFAULT_ROUND_MODE);

        return df.format(ratio);
    }

    /**
     * Parsing is left to BigDecimalUtils.valueOfString; when it throws
     * NumberFormatIncorrectException, the stack trace is printed and "--" is returned instead of a
     * percentage.
     */
    public static String toPercent(String ratio, String pattern) {
        try {
            BigDecimal pattern2Decimal = BigDecimalUtils.valueOfString(ratio);
            DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
            df.applyPattern(pattern);
            df.setGroupingUsed(false);  // 设置不使用千分位格式
            df.setRoundingMode(DEFAULT_ROUND_MODE);

            return df.format(pattern2Decimal);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return INVALID_VALUE_STR;
        }
    }

    public static String toPercent(String ratio) {
        return toPercent(ratio, UNIT_DECIMAL_PERCENTAGE_DEFAULT);
    }

    /**
     * new DecimalFormatSymbols() starts from the default locale, and only its decimal separator is
     * forced to '.', so "#0.00" turns 1234.5 into "1234.50" even where the locale writes commas.
     */
    public static String format(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(DEFAULT_ROUND_MODE);
        return df.format(value);
    }

    /**
     * Float.toString gives the shortest decimal that reads back as this float, e.g. "0.1" for
     * 0.1f, and that decimal is what gets truncated, not the wider double 0.10000000149….
     */
    public static String format(float value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(DEFAULT_ROUND_MODE);
        return df.format(new BigDecimal(Float.toString(value)));
    }

    public static String format(BigDecimal value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(DEFAULT_ROUND_MODE);
        return df.format(value);
    }

    /**
     * Returns "--" when StringUtils.isNumeric rejects value; otherwise the text is parsed exactly
     * as a BigDecimal and truncated by the BigDecimal overload.
     */
    public static String format(String value, String pattern) {
        if (!StringUtils.isNumeric(value)) {
            return INVALID_VALUE_STR;
        }
        BigDecimal val = new BigDecimal(value);
        return format(val, pattern);
    }

    /**
     * Like format(double, String), but rounds to nearest instead of truncating: 1.239 with "#0.00"
     * gives "1.24".
     */
    public static String formatHalfUp(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * The float is widened to double here rather than taken through Float.toString; rounding to
     * nearest still turns 0.7f, whose double is 0.69999998…, into "0.70".
     */
    public static String formatHalfUp(float value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * FLOOR rounds toward negative infinity, so it matches DOWN for positive values and differs
     * for negative ones: -1.231 with "#0.00" gives "-1.24".
     */
    public static String formatFloor(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(value);
    }

    /**
     * Through Float.toString, 0.7f is floored as 0.7 and prints "0.70" with "#0.00", even though
     * its double value lies just below 0.7.
     */
    public static String formatFloor(float value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(new BigDecimal(Float.toString(value)));
    }

    /**
     * CEILING rounds toward positive infinity: 1.231 with "#0.00" gives "1.24", and -1.239 gives
     * "-1.23".
     */
    public static String formatCeiling(double value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(RoundingMode.CEILING);
        return df.format(value);
    }

    /**
     * 0.1f as a double is 0.10000000149…, which would round up to "0.11"; formatting the "0.1"
     * from Float.toString keeps it at "0.10".
     */
    public static String formatCeiling(float value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        df.setRoundingMode(RoundingMode.CEILING);
        return df.format(new BigDecimal(Float.toString(value)));
    }





    /**
     * Always shows two places: 0.5 gives "50.00 %", and 0.123456 is truncated to "12.34 %". Unlike
     * toPercent, the separator is forced to '.'.
     */
    public static String formatPercentStr(BigDecimal value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(DEFAULT_ROUND_MODE);
        return df2.format(value);
    }

    /**
     * Valid text is parsed exactly, so "0.00015" becomes 0.015 % and is truncated to "0.01 %";
     * rejected text gives "--".
     */
    public static String formatPercentStr(String value) {
        if (!StringUtils.isNumeric(value)) {
            return INVALID_VALUE_STR;
        }

        BigDecimal val = new BigDecimal(value);
        return formatPercentStr(val);
    }




    /**
     * The float is formatted at its decimal value, not at the double just below it, so 0.7f
     * prints as "70.00 %".
     */
    public static String formatPercentStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(DEFAULT_ROUND_MODE);
        return df2.format(new BigDecimal(Float.toString(value)));
    }


    /**
     * Rounds to nearest instead of truncating; the float is widened to double rather than taken
     * through Float.toString, and 0.7f still gives "70.00 %".
     */
    public static String formatPercentHalfUpStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(RoundingMode.HALF_UP);
        return df2.format(value);
    }

    /**
     * HALF_EVEN sends an exact tie to the even neighbour and otherwise rounds like HALF_UP;
     * because the float is widened to double, the value seen may sit just off a decimal tie.
     */
    public static String formatPercentHalfEvenStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(RoundingMode.HALF_EVEN);
        return df2.format(value);
    }


    /**
     * Drops trailing zeros: 0.5 gives "50 %", and 0.12345 is truncated to "12.34 %".
     */
    public static String formatPercentNotKeepStr(BigDecimal value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_NOT_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(DEFAULT_ROUND_MODE);
        return df2.format(value);
    }

    /**
     * Rejected text gives "--"; anything else goes to the BigDecimal overload.
     */
    public static String formatPercentNotKeepStr(String value) {
        if (!StringUtils.isNumeric(value)) {
            return INVALID_VALUE_STR;
        }
        BigDecimal val = new BigDecimal(value);
        return formatPercentNotKeepStr(val);
    }

    /**
     * Through Float.toString, 0.7f gives "70 %" rather than the "69.99 %" its truncated double
     * value would give.
     */
    public static String formatPercentNotKeepStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_NOT_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(DEFAULT_ROUND_MODE);
        return df2.format(new BigDecimal(Float.toString(value)));
    }

    public static String formatPercentHalfUpNotKeepStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_NOT_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(RoundingMode.HALF_UP);
        return df2.format(value);
    }

    public static String formatPercentHalfEvenNotKeepStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_NOT_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(RoundingMode.HALF_EVEN);
        return df2.format(value);
    }



    /**
     * Same pattern, truncation and '.' separator as formatPercentStr(BigDecimal), so both give the
     * same string for the same value.
     */
    public static String formatPercentKeepStr(BigDecimal value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(DEFAULT_ROUND_MODE);
        return df2.format(value);
    }

    public static String formatPercentKeepStr(String value) {
        if (!StringUtils.isNumeric(value)) {
            return INVALID_VALUE_STR;
        }
        BigDecimal val = new BigDecimal(value);
        return formatPercentKeepStr(val);
    }

    public static String formatPercentKeepStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(DEFAULT_ROUND_MODE);
        return df2.format(new BigDecimal(Float.toString(value)));
    }

    /**
     * Matches formatPercentHalfUpStr(float): same two-place pattern and half-up rounding of the
     * float widened to double.
     */
    public static String formatPercentHalfUpKeepStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(RoundingMode.HALF_UP);
        return df2.format(value);
    }

    /**
     * Matches formatPercentHalfEvenStr(float): same two-place pattern and half-even rounding of
     * the widened float.
     */
    public static String formatPercentHalfEvenKeepStr(float value) {
        DecimalFormat df2 = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df2.setDecimalFormatSymbols(symbols);

        df2.applyPattern(UNIT_DECIMAL_PERCENTAGE_KEEP_FORMAT_DEFAULT);
        df2.setGroupingUsed(false);
        df2.setRoundingMode(RoundingMode.HALF_EVEN);
        return df2.format(value);
    }

}
