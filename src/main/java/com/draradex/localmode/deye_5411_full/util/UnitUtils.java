/*
 * Formats numeric reading strings into scaled display text. Power is taken in watts and shown as
 * W, kW, MW or GW. Energy is taken in kWh and shown as kWh, MWh, GWh or TWh. Each picks the
 * largest step of 1000 that the absolute value reaches. The parseValue and parseUnit pairs test
 * the same thresholds separately, and the convert methods join their results so the number and
 * suffix match. All numbers go through the format overloads, which truncate toward zero with '.'
 * as separator; the Special variants add text-size spans, and non-numeric input shows as "--".
 */
package com.draradex.localmode.deye_5411_full.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.localmode.deye_5411_full.bean.UnitValue;
import com.draradex.localmode.deye_5406_wifi.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class UnitUtils {

    /**
     * Two fixed decimals, so 2.5 shows as "2.50"; the NO_KEEP pattern drops trailing zeros
     * instead, so 2.5 shows as "2.5".
     */
    public static final String UNIT_DECIMAL_FORMAT_DEFAULT = "#0.00";
    public static final String UNIT_DECIMAL_FORMAT_NO_KEEP = "#0.##";
    public static final String UNIT_DECIMAL_PERCENTAGE_DEFAULT = "#0.##%";
    /**
     * Placeholder returned in place of a number whenever the input string fails
     * StringUtils.isNumeric.
     */
    public static final String INVALID_VALUE_STR = "--";

    /**
     * Sizes handed to AbsoluteSizeSpan in dip: the integer part uses the big size, and the
     * fraction plus unit use the small size.
     */
    public static final int BIG_TEXT_SIZE = 16;
    public static final int SMALL_TEXT_SIZE = 10;

    /**
     * Decimal scale steps used as thresholds and divisors: K is 1e3, M is 1e6 and G is 1e9.
     */
    public static final double K = 1000;
    public static final double M = K * K;
    public static final double G = K * M;
    public static final double T = 1E12;
    public static final double P = 1E15;
    public static final double K_10 = 10*K;
    public static final double M_100 = M * 100;
    public static final double P_10 = 1E16;

    /**
     * Convert to power
     *
     * @param powerStr power
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder convertSpecialPower(String powerStr) {
        // Uses the two-decimal pattern and the default 16/10 text sizes.
        return convertSpecialPower(UNIT_DECIMAL_FORMAT_DEFAULT, powerStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * Convert to power special
     *
     * @param powerStr power
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder convertSpecialPower(String format, String powerStr) {
        return convertSpecialPower(format, powerStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * Convert to power special
     *
     * @param powerStr power
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder convertSpecialPower(String format,
                                                             String powerStr,
                                                             int bigTextSize, int smallTextSize) {
        // A null or empty pattern falls back to "#0.00", as in every public entry point here that
        // takes a format.
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        // Value and unit come from separate calls on the same input; both use identical
        // thresholds, so the scaled number always pairs with its matching suffix.
        String valueStr = parseValueFromPower(format, powerStr);
        String unitStr = parseUnitFromPower(powerStr);
        return formatValueWithUnit(valueStr, unitStr, bigTextSize, smallTextSize);
    }

    /**
     * Convert to power
     *
     * @param powerStr power
     * @return powerStr
     */
    public static String convertPower(String powerStr) {
        return convertPower(UNIT_DECIMAL_FORMAT_DEFAULT, powerStr);
    }

    /**
     * Convert to power
     *
     * @param powerStr power
     * @return powerStr
     */
    public static String convertPower(String format, String powerStr) {
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        // For "2500" this gives "2.50" + "kW" = "2.50kW". Non-numeric input gives "--" + "" =
        // "--".
        return parseValueFromPower(format, powerStr) + parseUnitFromPower(powerStr);
    }

    /**
     * parse value from power
     *
     * @param powerStr power unit string
     * @return string
     */
    public static String parseValueFromPower(String format, String powerStr) {
        return parseValueFromPower(format, powerStr, true);
    }

    /**
     * parse value from power
     *
     * @param powerStr power unit string
     * @return string
     */
    public static String parseValueFromPower(String format, String powerStr, boolean isForceFormat) {
        // Rejects non-numeric input before any parsing, so getDoubleValue and divide only ever see
        // strings that passed isNumeric.
        if (!StringUtils.isNumeric(powerStr)) {
            return INVALID_VALUE_STR;
        }
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        double powerDouble = StringUtils.getDoubleValue(powerStr);

        // Tests from the largest step down on the absolute value, so negative readings scale the
        // same way as positive ones. For example, -2500 becomes -2.5 and then "-2.50".
        if (Math.abs(powerDouble) >= G) {
            // Divides the original string rather than the parsed double, and the quotient string
            // is then truncated by format(String, String). For example, 1239000 / M gives 1.239,
            // which is shown as "1.23".
            String result = StringUtils.divide(powerStr, G);
            return format(result, format);
        } else if (Math.abs(powerDouble) >= M) {
            String result = StringUtils.divide(powerStr, M);
            return format(result, format);
        } else if (Math.abs(powerDouble) >= K) {
            String result = StringUtils.divide(powerStr, K);
            return format(result, format);
        } else {
            // Below 1000 no division happens. The flag only matters here: true keeps the caller's
            // pattern, so 12.5 shows as "12.50", while false gives "12.5".
            if (isForceFormat)
                return format(powerStr, format);
            else
                return format(powerStr, UNIT_DECIMAL_FORMAT_NO_KEEP);
        }

    }

    /**
     * parse unit from power
     *
     * @param powerStr power unit string
     * @return string
     */
    public static String parseUnitFromPower(String powerStr) {
        // Returns an empty unit for bad input, so joined results read just "--" with no stray
        // suffix.
        if (!StringUtils.isNumeric(powerStr)) {
            return "";
        }

        double powerDouble = StringUtils.getDoubleValue(powerStr);

        // These thresholds must stay in step with parseValueFromPower; otherwise a scaled value
        // would be printed with the wrong unit.
        if (Math.abs(powerDouble) >= G) {
            return "GW";
        } else if (Math.abs(powerDouble) >= M) {
            return "MW";
        } else if (Math.abs(powerDouble) >= K) {
            return "kW";
        }
        else {
            return "W";
        }

    }

    public static String convertPower2Kw(String powerStr) {
        return convertPower2Kw(UNIT_DECIMAL_FORMAT_DEFAULT, powerStr);
    }

    /**
     * Always divides by 1000, whatever the size, so 2500000 gives "2500.00kW" rather than
     * switching to MW. The pattern has no grouping, so no separators appear.
     */
    public static String convertPower2Kw(String format, String powerStr) {
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        if (!StringUtils.isNumeric(powerStr)) {
            return INVALID_VALUE_STR;
        }
        String valueStr = StringUtils.divide(powerStr, K);
        return format(valueStr, format) + "kW";
    }

    public static String convertPower4Flow(String powerStr) {
        return convertPower4Flow(UNIT_DECIMAL_FORMAT_DEFAULT, powerStr);
    }

    /**
     * Produces the same text as convertPower, but checks for numeric input up front before calling
     * the two parsers.
     */
    public static String convertPower4Flow(String format, String powerStr) {
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        if (!StringUtils.isNumeric(powerStr)) {
            return INVALID_VALUE_STR;
        }
        return parseValueFromPower(format, powerStr, true) + parseUnitFromPower(powerStr);
    }

    public static double convertPowerValue4Flow(String powerStr) {
        return convertPowerValue4Flow(UNIT_DECIMAL_FORMAT_DEFAULT, powerStr);
    }

    /**
     * Returns the scaled number without its unit, or 0 for non-numeric input. For example, "2500"
     * is formatted to "2.50" and read back as 2.5, so the pattern's truncation is carried into the
     * double.
     */
    public static double convertPowerValue4Flow(String format, String powerStr) {
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        if (!StringUtils.isNumeric(powerStr)) {
            return 0;
        }
        String valueStr = parseValueFromPower(format, powerStr, true);
        return StringUtils.getDoubleValue(valueStr, 0);
    }

    public static UnitValue convertValueAndUnit(String valueStr, String unitStr) {
        return convertValueAndUnit(valueStr, unitStr, UNIT_DECIMAL_FORMAT_DEFAULT);
    }

    /**
     * Shifts a value's unit up within its family by the value's magnitude. For example, ("1500",
     * "W") becomes 1.5 kW, and ("1500", "kW") becomes 1.5 MW. unitStr must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    public static UnitValue convertValueAndUnit(String valueStr, String unitStr, String format) {
        double valueDouble = StringUtils.getDoubleValue(valueStr, 0);
        String resultUnitStr = unitStr;
        // Stays empty for any unit outside the five families, such as "%". In that case the value
        // is returned as parsed and the unit is left unchanged.
        String[] unitArr = new String[0];
        switch (unitStr) {
            case "Hz":
            case "kHz":
            case "MHz":
            case "GHz":
            case "THz":
                unitArr = new String[]{"Hz", "kHz", "MHz", "GHz", "THz"};
                break;
            case "Wh":
            case "kWh":
            case "MWh":
            case "GWh":
            case "TWh":
                unitArr = new String[]{"Wh", "kWh", "MWh", "GWh", "TWh"};
                break;
            case "W":
            case "kW":
            case "MW":
            case "GW":
            case "TW":
                unitArr = new String[]{"W", "kW", "MW", "GW", "TW"};
                break;
            case "V":
            case "kV":
            case "MV":
            case "GV":
            case "TV":
                unitArr = new String[]{"V", "kV", "MV", "GV", "TV"};
                break;
            case "A":
            case "kA":
            case "MA":
            case "GA":
            case "TA":
                unitArr = new String[]{"A", "kA", "MA", "GA", "TA"};
                break;
        }

        if (unitArr.length > 0) {
            // Index of the incoming unit within its family. The switch only fills the array for
            // units it lists, so a match is always found.
            int tempIndex = 0;
            for (int i = 0; i < unitArr.length; i++) {
                if (unitArr[i].equals(unitStr)) {
                    tempIndex = i;
                    break;
                }
            }

            // The offset counts how many steps of 1000 the value reaches (0 to 3). These are the
            // same thresholds convertPowerValue4Flow uses when it divides.
            int offset = 0;
            if (Math.abs(valueDouble) >= G) {
                offset = 3;
            } else if (Math.abs(valueDouble) >= M) {
                offset = 2;
            } else if (Math.abs(valueDouble) >= K) {
                offset = 1;
            }

            // Caps the index at the family's last unit, "T..". For example, GHz at 1500 gives
            // index 3+1=4, which is THz; a larger offset cannot run past the array.
            tempIndex = Math.min((tempIndex + offset), unitArr.length - 1);

            resultUnitStr = unitArr[tempIndex];
            // Replaces the raw number with the truncated, scaled one. The original string is
            // reparsed here instead of reusing valueDouble.
            valueDouble = convertPowerValue4Flow(format, valueStr);
        }

        return new UnitValue(valueDouble, resultUnitStr);
    }

    public static String convertPowerValue4Unit(String powerStr) {
        if (!StringUtils.isNumeric(powerStr)) {
            return "";
        }
        return parseUnitFromPower(powerStr);
    }

    /**
     * Convert to energy
     *
     * @param energyStr energy
     * @return energyStr
     */
    public static SpannableStringBuilder convertSpecialEnergy(String energyStr) {
        // The energy path mirrors the power path but is shifted one prefix up, because its input
        // is read as kWh.
        return convertSpecialEnergy(UNIT_DECIMAL_FORMAT_DEFAULT, energyStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * Convert to energy
     *
     * @param energyStr energy
     * @return energyStr
     */
    public static SpannableStringBuilder convertSpecialEnergy(String format, String energyStr) {
        return convertSpecialEnergy(format, energyStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * Convert to energy
     *
     * @param energyStr energy
     * @return energyStr
     */
    public static SpannableStringBuilder convertSpecialEnergy(String format,
                                                              String energyStr,
                                                              int bigTextSize, int smallTextSize) {
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        // Both parsers use the same thresholds, so the number and the suffix stay paired.
        String valueStr = parseValueFromEnergy(format, energyStr);
        String unitStr = parseUnitFromEnergy(energyStr);
        return formatValueWithUnit(valueStr, unitStr, bigTextSize, smallTextSize);
    }

    /**
     * Convert to energy
     *
     * @param energyStr energy
     * @return energyStr
     */
    public static String convertEnergy(String energyStr) {
        return convertEnergy(UNIT_DECIMAL_FORMAT_DEFAULT, energyStr);
    }

    /**
     * Convert to energy
     *
     * @param energyStr energy
     * @return energyStr
     */
    public static String convertEnergy(String format, String energyStr) {
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        // For example, "2500" gives "2.50" + "MWh" = "2.50MWh", and "800" gives "800.00kWh".
        return parseValueFromEnergy(format, energyStr) + parseUnitFromEnergy(energyStr);
    }

    /**
     * parse value from energy
     *
     * @param energyStr energy unit string
     * @return string
     */
    public static String parseValueFromEnergy(String format, String energyStr) {
        return parseValueFromEnergy(format, energyStr, true);
    }

    /**
     * parse value from energy
     *
     * @param energyStr energy unit string
     * @return string
     */
    public static String parseValueFromEnergy(String format, String energyStr, boolean isForceFormat) {
        if (!StringUtils.isNumeric(energyStr)) {
            return INVALID_VALUE_STR;
        }
        if (format == null || format.equals("")) {
            format = UNIT_DECIMAL_FORMAT_DEFAULT;
        }
        double energyDouble = StringUtils.getDoubleValue(energyStr);
        // The same magnitude ladder as parseValueFromPower. Only the unit labels chosen in
        // parseUnitFromEnergy differ.
        if (Math.abs(energyDouble) >= G) {
            String result = StringUtils.divide(energyStr, G);
            return format(result, format);
        } else if (Math.abs(energyDouble) >= M) {
            String result = StringUtils.divide(energyStr, M);
            return format(result, format);
        } else if (Math.abs(energyDouble) >= K) {
            String result = StringUtils.divide(energyStr, K);
            return format(result, format);
        } else {
            if (isForceFormat)
                return format(energyStr, format);
            else
                return format(energyStr, UNIT_DECIMAL_FORMAT_NO_KEEP);
        }

    }

    /**
     * parse unit from energy
     *
     * @param energyStr energy unit string
     * @return string
     */
    public static String parseUnitFromEnergy(String energyStr) {
        if (!StringUtils.isNumeric(energyStr)) {
            return "";
        }
        double energyDouble = StringUtils.getDoubleValue(energyStr);
        // Each threshold maps one prefix higher than for power: 1e9 kWh is TWh, 1e6 is GWh, and
        // 1e3 is MWh. Values below 1000 keep kWh.
        if (Math.abs(energyDouble) >= G) {
            return "TWh";
        } else if (Math.abs(energyDouble) >= M) {
            return "GWh";
        } else if (Math.abs(energyDouble) >= K) {
            return "MWh";
        }
        else {
            return "kWh";
        }
    }

    public static String format(double data, String format) {
        // A new formatter is built on every call. RoundingMode.DOWN truncates toward zero, so
        // 1.239 gives "1.23" and -1.239 gives "-1.23".
        DecimalFormat df = new DecimalFormat(format);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // Forces '.' as the decimal mark in every locale. The other symbols come from the default
        // locale's DecimalFormatSymbols.
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(data);
    }

    public static String format(float data, String format) {
        DecimalFormat df = new DecimalFormat(format);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(data);
    }

    public static String format(BigDecimal data, String format) {
        DecimalFormat df = new DecimalFormat(format);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(data);
    }

    /**
     * Goes through BigDecimal(String), so the input's decimal digits are truncated exactly as
     * written rather than after conversion to a binary double.
     */
    public static String format(String data, String format) {
        if (!StringUtils.isNumeric(data)) {
            return INVALID_VALUE_STR;
        }
        return format(new BigDecimal(data), format);
    }

    public static String formatPercentStr(BigDecimal data) {
        return formatPercentStr(data, UNIT_DECIMAL_PERCENTAGE_DEFAULT);
    }

    public static String formatPercentStr(BigDecimal data, String percentFormat) {
        if (TextUtils.isEmpty(percentFormat)) {
            percentFormat = UNIT_DECIMAL_PERCENTAGE_DEFAULT;
        }
        // The "%" in the applied pattern makes DecimalFormat multiply by 100. For example, 0.12345
        // with "#0.##%" truncates to "12.34%".
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        df.applyPattern(percentFormat);
        // Grouping is turned off so large percentages print without thousands separators.
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(data);
    }

    /**
     * Always uses the default "#0.##%" pattern. Non-numeric text gives "--".
     */
    public static String formatPercentStr(String data) {
        if (!StringUtils.isNumeric(data)) {
            return INVALID_VALUE_STR;
        }
        return formatPercentStr(new BigDecimal(data));
    }

    /**
     * set unit textSize
     **/
    public static SpannableStringBuilder formatValueWithUnit(
            String valueStr, String unitStr, int bigTextSize, int smallTextSize) {
        // A null value becomes "--" and a null unit becomes "", so the joined text and the span
        // indices below are always defined.
        if (valueStr == null) {
            valueStr = INVALID_VALUE_STR;
        }
        String str = valueStr + (unitStr == null ? "" : unitStr);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(str);
        // The split point is the first '.' if there is one, otherwise the end of the value. For
        // example, "2.50kW" splits at 1, so "2" is big and ".50kW" is small; "--kW" splits at 2,
        // so only "kW" is small.
        int index = valueStr.length();

        if (valueStr.contains(".")) {
            index = valueStr.indexOf(".");
        }
        if (index >= 0) {
            // The second argument true makes the sizes dip rather than pixels. The flags control
            // whether text later inserted at a span's edges takes on that span's size.
            style.setSpan(new AbsoluteSizeSpan(bigTextSize, true),
                    0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(smallTextSize, true),
                    index, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }

}
