/*
 * Formats raw numeric strings into scaled values with engineering units and into styled text for
 * display. Power and energy inputs go through paired parseValueFrom… and parseUnitFrom… methods
 * that use the same 1000-based thresholds, so a scaled number and its unit always agree. They then
 * meet either by plain concatenation or in formatValueWithUnit, which sizes the integer part apart
 * from the rest. Every format overload cuts off extra digits instead of rounding and forces '.' as
 * the decimal separator. Non-numeric input becomes "--" for values, "" for units, or 0 for
 * doubles.
 */
package com.draradex.localmode.dy_5407_ble.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.localmode.dy.bean.UnitValue;
import com.draradex.localmode.dy.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * 数值单位转换工具
 */
public class UnitUtils {
    /**
     * Returned in place of a value for non-numeric input by the value and format methods.
     * formatValueWithUnit also uses it when the value is null.
     */
    public static final String INVALID_VALUE_STR = "--";// 无效数值

    /**
     * Given to AbsoluteSizeSpan with dip set to true, so these sizes are in dp. The big size
     * styles the integer part, and the small size styles the decimals and the unit.
     */
    public static final int SMALL_TEXT_SIZE = 10;
    public static final int BIG_TEXT_SIZE = 16;

    /**
     * Drops trailing zeros, so 5 formats as "5" and 5.1 as "5.1".
     */
    public static final String UNIT_DECIMAL_FORMAT_NO_KEEP = "#0.##";

    /**
     * Always keeps two decimals, so 5 formats as "5.00".
     */
    public static final String UNIT_DECIMAL_FORMAT_DEFAULT = "#0.00";

    /**
     * The trailing % makes DecimalFormat multiply by 100, so 0.125 formats as "12.5%".
     */
    public static final String UNIT_DECIMAL_PERCENTAGE_DEFAULT = "#0.##%";

    /**
     * The scale steps are decimal, by 1000, not 1024.
     */
    public static final double K = 1000; // k千
    public static final double K_10 = 10 * K;

    public static final double M = K * K; // M百万
    public static final double M_100 = 100 * M;

    public static final double G = K * K * K; // G十亿

    public static final double T = K * K * K * K; // T兆

    public static final double P = K * K * K * K * K; // P
    public static final double P_10 = K * K * K * K * K * 10;

    /**
     * 处理功率值，传入负值自适应
     */
    public static SpannableStringBuilder convertSpecialPower(String power) {
        return convertSpecialPower(UNIT_DECIMAL_FORMAT_DEFAULT, power, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    public static SpannableStringBuilder convertSpecialPower(String pattern, String power) {
        return convertSpecialPower(pattern, power, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 处理功率值，传入负值自适应
     */
    public static SpannableStringBuilder convertSpecialPower(String pattern, String power, int bigTextSize, int smallTextSize) {
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        // The value and the unit are both derived from the same raw power string, so they land on
        // the same scale step.
        return formatValueWithUnit(parseValueFromPower(pattern, power), parseUnitFromPower(power), bigTextSize, smallTextSize);
    }


    /**
     * 处理功率值，传入负值自适应
     */
    public static String convertPower(String power) {
        return convertPower(UNIT_DECIMAL_FORMAT_DEFAULT, power);
    }

    /**
     * 处理功率值，传入负值自适应
     */
    public static String convertPower(String pattern, String power) {
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        return parseValueFromPower(pattern, power) + parseUnitFromPower(power);
    }

    /**
     * 解析值
     */
    public static String parseValueFromPower(String pattern, String power) {
        return parseValueFromPower(pattern, power, true);
    }

    /**
     * 解析值
     */
    public static String parseValueFromPower(String pattern, String power, boolean forceFormat) {
        // Non-numeric input is caught before any parsing, so getDoubleValue below only sees
        // numeric text.
        if (!StringUtils.isNumeric(power)) {
            return INVALID_VALUE_STR;
        }
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        double pw = StringUtils.getDoubleValue(power);
        // Thresholds are tested largest first and on the absolute value, so negatives scale the
        // same way as positives. For example, "-2500" gives "-2.50" here and "kW" from
        // parseUnitFromPower.
        if (Math.abs(pw) >= G) {
            return format(StringUtils.divide(power, G), pattern);
        } else if (Math.abs(pw) >= M) {
            return format(StringUtils.divide(power, M), pattern);
        } else if (Math.abs(pw) >= K) {
            return format(StringUtils.divide(power, K), pattern);
        } else {
            // Only values below 1000 can skip the caller's pattern. When forceFormat is false, "5"
            // stays "5" instead of "5.00".
            if (forceFormat) {
                return format(power, pattern);
            } else {
                return format(power, UNIT_DECIMAL_FORMAT_NO_KEEP);
            }
        }
    }

    /**
     * 解析单位
     */
    public static String parseUnitFromPower(String power) {
        if (!StringUtils.isNumeric(power)) {
            return "";
        }
        double pw = StringUtils.getDoubleValue(power);
        // These thresholds match parseValueFromPower step for step, which keeps the scaled number
        // and its unit paired. The raw input is read as watts.
        if (Math.abs(pw) >= G) {
            return "GW";
        } else if (Math.abs(pw) >= M) {
            return "MW";
        } else if (Math.abs(pw) >= K) {
            return "kW";
        } else {
            return "W";
        }
    }


    public static String convertPower2Kw(String power) {
        return convertPower2Kw(UNIT_DECIMAL_FORMAT_DEFAULT, power);
    }

    public static String convertPower2Kw(String pattern, String power) {
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        if (!StringUtils.isNumeric(power)) {
            return INVALID_VALUE_STR;
        }
        // Always scales to kW whatever the magnitude, so "1234567" gives "1234.56kW". There is no
        // grouping, and digits are cut off rather than rounded.
        return format(StringUtils.divide(power, K), pattern) + "kW";
    }

    public static String convertPower4Flow(String power) {
        return convertPower4Flow(UNIT_DECIMAL_FORMAT_DEFAULT, power);
    }

    public static String convertPower4Flow(String pattern, String power) {
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        if (!StringUtils.isNumeric(power)) {
            return INVALID_VALUE_STR;
        }
        return parseValueFromPower(pattern, power, true) + parseUnitFromPower(power);
    }

    public static double convertPowerValue4Flow(String power) {
        return convertPowerValue4Flow(UNIT_DECIMAL_FORMAT_DEFAULT, power);
    }

    public static double convertPowerValue4Flow(String pattern, String power) {
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        if (!StringUtils.isNumeric(power)) {
            return 0;
        }
        // Parses the formatted text back into a number, so the result carries the pattern's
        // truncation. For example, "2567" becomes "2.56" and then 2.56.
        return StringUtils.getDoubleValue(parseValueFromPower(pattern, power, true), 0);
    }

    public static String convertPowerValue4Unit(String power) {
        if (!StringUtils.isNumeric(power)) {
            return "";
        }
        return parseUnitFromPower(power);
    }

    public static UnitValue convertValueAndUnit(String value, String unit) {
        return convertValueAndUnit(value, unit, UNIT_DECIMAL_FORMAT_DEFAULT);
    }

    public static UnitValue convertValueAndUnit(String value, String unit, String valueFormatPattern) {
        // The raw value is parsed once here. It is used to choose the scale step, and as the value
        // itself for units outside the known families.
        double pw = StringUtils.getDoubleValue(value, 0);
        String[] unitList;
        // unit must not be null, because a switch on a null String throws NullPointerException.
        // Any unit outside these five families is returned unscaled.
        switch (unit) {
            case "V":
            case "kV":
            case "MV":
            case "GV":
            case "TV":
                unitList = new String[]{"V", "kV", "MV", "GV", "TV"};
                return handleLogicWithValueAndUnit(pw, value, unit, unitList, valueFormatPattern);

            case "A":
            case "kA":
            case "MA":
            case "GA":
            case "TA":
                unitList = new String[]{"A", "kA", "MA", "GA", "TA"};
                return handleLogicWithValueAndUnit(pw, value, unit, unitList, valueFormatPattern);

            case "Hz":
            case "kHz":
            case "MHz":
            case "GHz":
            case "THz":
                unitList = new String[]{"Hz", "kHz", "MHz", "GHz", "THz"};
                return handleLogicWithValueAndUnit(pw, value, unit, unitList, valueFormatPattern);

            case "Wh":
            case "kWh":
            case "MWh":
            case "GWh":
            case "TWh":
                unitList = new String[]{"Wh", "kWh", "MWh", "GWh", "TWh"};
                return handleLogicWithValueAndUnit(pw, value, unit, unitList, valueFormatPattern);

            case "W":
            case "kW":
            case "MW":
            case "GW":
            case "TW":
                unitList = new String[]{"W", "kW", "MW", "GW", "TW"};
                return handleLogicWithValueAndUnit(pw, value, unit, unitList, valueFormatPattern);
        }

        return new UnitValue(pw, unit);
    }


    private static UnitValue handleLogicWithValueAndUnit(double pw, String value, String unit, String[] unitList, String valueFormatPattern) {
        UnitValue powerUnit = null;
        if (unitList.length > 0) {
            int unitPosition = 0;
            label:
            for (int i = 0; i < unitList.length; i++) {
                if (unitList[i].equals(unit)) {
                    unitPosition = i;
                    break label;
                }
            }

            // Each step of magnitude moves the unit up one place in the list, matching the
            // division done in convertPowerValue4Flow.
            int powerLevel = 0;
            if (Math.abs(pw) >= G) {
                powerLevel = 3;
            } else if (Math.abs(pw) >= M) {
                powerLevel = 2;
            } else if (Math.abs(pw) >= K) {
                powerLevel = 1;
            } else {
                powerLevel = 0;
            }
            // Clamped to the last index so the array access cannot overflow. For example, "2500"
            // in "kW" gives position 1+1=2, so the result is "MW" with a value of 2.5.
            unitPosition = Math.min(unitPosition + powerLevel, unitList.length - 1);
            powerUnit = new UnitValue(convertPowerValue4Flow(valueFormatPattern, value), unitList[unitPosition]);
        } else {
            powerUnit = new UnitValue(pw, unit);
        }
        return powerUnit;
    }


    /**
     * 处理电量值，传入负值自适应
     */
    public static SpannableStringBuilder convertSpecialEnergy(String energy) {
        return convertSpecialEnergy(UNIT_DECIMAL_FORMAT_DEFAULT, energy, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    public static SpannableStringBuilder convertSpecialEnergy(String pattern, String energy) {
        return convertSpecialEnergy(pattern, energy, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 处理电量值，传入负值自适应
     */
    public static SpannableStringBuilder convertSpecialEnergy(String pattern, String energy, int bigTextSize, int smallTextSize) {
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        return formatValueWithUnit(parseValueFromEnergy(pattern, energy), parseUnitFromEnergy(energy), bigTextSize, smallTextSize);
    }

    /**
     * 处理电量值，传入负值自适应
     */
    public static String convertEnergy(String energy) {
        return convertEnergy(UNIT_DECIMAL_FORMAT_DEFAULT, energy);
    }

    /**
     * 处理电量值，传入负值自适应
     */
    public static String convertEnergy(String pattern, String energy) {
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        return parseValueFromEnergy(pattern, energy) + parseUnitFromEnergy(energy);
    }

    /**
     * 解析值
     */
    public static String parseValueFromEnergy(String pattern, String power) {
        return parseValueFromEnergy(pattern, power, true);
    }

    /**
     * 解析值
     */
    public static String parseValueFromEnergy(String pattern, String energy, boolean forceFormat) {
        if (!StringUtils.isNumeric(energy)) {
            return INVALID_VALUE_STR;
        }
        if (pattern == null || pattern.equals("")) {
            pattern = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        // The same scaling as power: the number is divided by 1000, 10^6 or 10^9.
        double pw = StringUtils.getDoubleValue(energy);
        if (Math.abs(pw) >= G) {
            return format(StringUtils.divide(energy, G), pattern);
        } else if (Math.abs(pw) >= M) {
            return format(StringUtils.divide(energy, M), pattern);
        } else if (Math.abs(pw) >= K) {
            return format(StringUtils.divide(energy, K), pattern);
        } else {
            if (forceFormat) {
                return format(energy, pattern);
            } else {
                return format(energy, UNIT_DECIMAL_FORMAT_NO_KEEP);
            }
        }
    }

    /**
     * 解析单位
     */
    public static String parseUnitFromEnergy(String energy) {
        if (!StringUtils.isNumeric(energy)) {
            return "";
        }
        double pw = StringUtils.getDoubleValue(energy);
        // The energy input is read as kWh, so each step is one prefix above the power names. For
        // example, 2500 gives "MWh", and 500 gives "kWh".
        if (Math.abs(pw) >= G) {
            return "TWh";
        } else if (Math.abs(pw) >= M) {
            return "GWh";
        } else if (Math.abs(pw) >= K) {
            return "MWh";
        } else {
            return "kWh";
        }
    }

    /**
     * 格式化数值
     */
    public static String format(double value, String pattern) {
        // Uses the default locale's symbols with only the decimal separator forced to '.'.
        // Grouping separators appear only if the pattern asks for them.
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        // DOWN truncates toward zero, so 2.349 with "#0.00" gives "2.34" and -2.349 gives "-2.34".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(value);
    }

    /**
     * 格式化数值
     */
    public static String format(float value, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(value);
    }

    /**
     * 格式化数值
     */
    public static String format(BigDecimal value, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(value);
    }

    /**
     * 格式化数值
     */
    public static String format(String value, String pattern) {
        if (!StringUtils.isNumeric(value)) {
            return INVALID_VALUE_STR;
        }
        // BigDecimal keeps the decimal text exact, so truncation is not thrown off by binary
        // rounding from a double.
        return format(new BigDecimal(value), pattern);
    }


    /**
     * 格式化百分比
     */
    public static String formatPercentStr(BigDecimal percent) {
        NumberFormat format = NumberFormat.getPercentInstance();
        DecimalFormat decimalFormat = (DecimalFormat) format;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        // Applying the pattern replaces the locale's percent format. The grouping switch below
        // then keeps large percentages such as 12345% free of separators.
        decimalFormat.applyPattern(UNIT_DECIMAL_PERCENTAGE_DEFAULT);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(percent);
    }

    /**
     * 格式化百分比
     */
    public static String formatPercentStr(String value) {
        if (!StringUtils.isNumeric(value)) {
            return INVALID_VALUE_STR;
        }
        return formatPercentStr(new BigDecimal(value));
    }

    /**
     * 整合数值与单位
     */
    public static SpannableStringBuilder formatValueWithUnit(String value, String unit, int bigTextSize, int smallTextSize) {
        if (value == null) {
            value = INVALID_VALUE_STR;
        }
        // A null unit adds nothing, so a null value with a null unit yields just "--".
        String result = value + (unit == null ? "" : unit);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(result);
        // The split point is the first '.', or the end of the value if there is none.
        int endIndex = value.length();
        if (value.contains(".")) {
            endIndex = value.indexOf(".");
        }
        if (endIndex >= 0) {
            // For "12.34kW", "12" gets the big size. The inclusive start lets text inserted at the
            // front take the big size too.
            builder.setSpan(new AbsoluteSizeSpan(bigTextSize, true), 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // ".34kW" gets the small size. For "500W", only "W" does. The inclusive end makes
            // appended text also small.
            builder.setSpan(new AbsoluteSizeSpan(smallTextSize, true), endIndex, result.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
