/*
 * Turns raw numeric readings into display text made of a scaled value and a unit. One family takes
 * a Context and a BigDecimal, builds a fresh convert operator for the quantity on each call, and
 * gets back a ValueUnitBean. Overloads of that family render the bean through
 * BigDecimalUtils.toPlantString and TextSpanUtils.getValueWithUnit, default the scale to 2, or
 * accept String, int or double input. A second family works only on numeric strings: it picks a
 * tier from fixed thresholds with hard-coded unit labels and styles the result through
 * formatValueWithUnit. All methods are static and keep no state between calls.
 */
package com.draradex.commonutil.unitutil;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.commonutil.apputil.TextSpanUtils;
import com.draradex.commonutil.exception.NumberFormatIncorrectException;
import com.draradex.commonutil.formatutil.FormatUtils;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.javautil.StringUtils;

import java.math.BigDecimal;

import static com.draradex.commonutil.constant.Constant.BIG_TEXT_SIZE;
import static com.draradex.commonutil.constant.Constant.SMALL_TEXT_SIZE;

public class UnitUtils {

    /**
     * Only the unit of the converted result is kept, and the scaled value is thrown away.
     * BigDecimal.valueOf(double) goes through Double.toString, so NaN or infinite input throws
     * NumberFormatException here instead of yielding a unit.
     */
    public static String parseUnitFromPower(double powerKw, Context ctx) {
        return convertPower(ctx, BigDecimal.valueOf(powerKw)).getUnit();
    }

    public static String parseUnitFromEnergy(double energyKwh, Context ctx) {
        return convertEnergy(ctx, BigDecimal.valueOf(energyKwh)).getUnit();
    }

    public static String parseUnitFromCapacity(double capacityKwp, Context ctx) {
        return convertCapacity(ctx, BigDecimal.valueOf(capacityKwp)).getUnit();
    }

    public static String parseUnitFromWeight(double weightKg, Context ctx) {
        return convertWeight(ctx, BigDecimal.valueOf(weightKg)).getUnit();
    }

    public static String parseUnitFromApparentPower(double kVA, Context ctx) {
        return convertApparentPower(ctx, BigDecimal.valueOf(kVA)).getUnit();
    }

    public static String parseUnitFromUselessPower(double kVar, Context ctx) {
        return convertUselessPower(ctx, BigDecimal.valueOf(kVar)).getUnit();
    }

    /**
     * Each call builds a new operator holding the Context, and the operator's inherited convert
     * chooses both the scaled value and the unit label. Nothing is cached between calls.
     */
    public static ValueUnitBean convertPower(Context ctx, BigDecimal value) {
        return new PowerKConvertOperator(ctx).convert(value);
    }

    public static ValueUnitBean convertEnergy(Context ctx, BigDecimal value) {
        return new EnergyKConvertOperator(ctx).convert(value);
    }

    public static ValueUnitBean convertCapacity(Context ctx, BigDecimal value) {
        return new CapacityKConvertOperator(ctx).convert(value);
    }

    public static ValueUnitBean convertApparentPower(Context ctx, BigDecimal value) {
        return new ApparentPowerKConvertOperator(ctx).convert(value);
    }

    public static ValueUnitBean convertUselessPower(Context ctx, BigDecimal value) {
        return new UselessPowerKConvertOperator(ctx).convert(value);
    }

    /**
     * Weight goes through Weight10kConvertOperator, an Abs10KConvertOperator subclass whose labels
     * are keyed on divisors 1e4, 1e6 and 1e8 rather than the 1e3 steps used for reactive power.
     */
    public static ValueUnitBean convertWeight(Context ctx, BigDecimal value) {
        return new Weight10kConvertOperator(ctx).convert(value);
    }

    public static ValueUnitBean convertHour(Context ctx, BigDecimal value) {
        return new Hour10kConvertOperator(ctx).convert(value);
    }

    /**
     * Converts first, then renders the scaled value as text at the given scale, and hands that
     * text, the unit, valueSize and unitSize to TextSpanUtils.getValueWithUnit. Every convert
     * overload below that takes a scale follows this same three-step path for its own quantity.
     */
    public static SpannableStringBuilder convertPower(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        ValueUnitBean valueUnitBean = convertPower(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    public static SpannableStringBuilder convertEnergy(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        ValueUnitBean valueUnitBean = convertEnergy(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    public static SpannableStringBuilder convertCapacity(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        ValueUnitBean valueUnitBean = convertCapacity(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    /**
     * The input is multiplied by 1000 before the ordinary capacity conversion, so 2.5 reaches the
     * capacity operator as 2500. BigDecimal is immutable, so reassigning the parameter leaves the
     * caller's value untouched.
     */
    public static SpannableStringBuilder convertCapacityBaseOnKwp(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        value = value.multiply(BigDecimal.valueOf(1000));
        ValueUnitBean valueUnitBean = convertCapacity(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    public static SpannableStringBuilder convertWeight(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        ValueUnitBean valueUnitBean = convertWeight(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    public static SpannableStringBuilder convertApparentPower(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        ValueUnitBean valueUnitBean = convertApparentPower(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    public static SpannableStringBuilder convertUselessPower(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        ValueUnitBean valueUnitBean = convertUselessPower(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    public static SpannableStringBuilder convertHour(Context ctx, BigDecimal value, int scale, int valueSize, int unitSize) {
        ValueUnitBean valueUnitBean = convertHour(ctx, value);
        return TextSpanUtils.getValueWithUnit(
                BigDecimalUtils.toPlantString(valueUnitBean.getValue(), scale),
                valueUnitBean.getUnit(), valueSize, unitSize
        );
    }

    /**
     * Each convert overload that takes no scale argument renders with scale 2.
     */
    public static SpannableStringBuilder convertPower(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertPower(ctx, value, 2, valueSize, unitSize);
    }

    public static SpannableStringBuilder convertEnergy(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertEnergy(ctx, value, 2, valueSize, unitSize);
    }

    public static SpannableStringBuilder convertCapacity(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertCapacity(ctx, value, 2, valueSize, unitSize);
    }

    public static SpannableStringBuilder convertCapacityBaseOnKwp(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertCapacityBaseOnKwp(ctx, value, 2, valueSize, unitSize);
    }

    public static SpannableStringBuilder convertWeight(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertWeight(ctx, value, 2, valueSize, unitSize);
    }

    public static SpannableStringBuilder convertApparentPower(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertApparentPower(ctx, value, 2, valueSize, unitSize);
    }

    public static SpannableStringBuilder convertUselessPower(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertUselessPower(ctx, value, 2, valueSize, unitSize);
    }

    public static SpannableStringBuilder convertHour(Context ctx, BigDecimal value, int valueSize, int unitSize) {
        return convertHour(ctx, value, 2, valueSize, unitSize);
    }

    /**
     * BigDecimalUtils.valueOfString parses the string. Only NumberFormatIncorrectException is
     * caught: the stack trace is printed and a plain "--" with no size spans is returned. Any
     * other exception from parsing or conversion reaches the caller. Every String overload below
     * handles failure the same way.
     */
    public static SpannableStringBuilder convertPower(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertPower(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder convertEnergy(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertEnergy(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder convertCapacity(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertCapacity(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder convertCapacity(Context ctx, int value, int valueSize, int unitSize) {
        return convertCapacity(ctx, BigDecimal.valueOf(value), 2, valueSize, unitSize);
    }

    /**
     * Unlike the String overloads there is no fallback here: a NaN or infinite double makes
     * BigDecimal.valueOf throw NumberFormatException to the caller.
     */
    public static SpannableStringBuilder convertCapacity(Context ctx, double value, int valueSize, int unitSize) {
        return convertCapacity(ctx, BigDecimal.valueOf(value), 2, valueSize, unitSize);
    }

    /**
     * The parsed number still goes through the thousandfold multiplication, so the string "2.5" is
     * converted as 2500.
     */
    public static SpannableStringBuilder convertCapacityBaseOnKwp(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertCapacityBaseOnKwp(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder convertWeight(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertWeight(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder convertApparentPower(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertApparentPower(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder convertUselessPower(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertUselessPower(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder convertHour(Context ctx, String value, int valueSize, int unitSize) {
        try {
            return convertHour(ctx, BigDecimalUtils.valueOfString(value), 2, valueSize, unitSize);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    /**
     * Uses the pattern "#0.00", with the shared BIG_TEXT_SIZE for the number and SMALL_TEXT_SIZE
     * for the rest.
     */
    public static SpannableStringBuilder convertSpecialPower(String power) {
        return convertSpecialPower("#0.00", power, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    public static SpannableStringBuilder convertSpecialPower(String format, String power) {
        return convertSpecialPower(format, power, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * Value and unit are worked out separately from the same string. Both apply identical numeric
     * checks and thresholds, so they land on the same tier. A non-numeric string gives value "--"
     * and unit "", which formatValueWithUnit shows entirely in nSize.
     */
    public static SpannableStringBuilder convertSpecialPower(String format, String power, int nSize, int uSize) {
        // A null or empty format falls back to "#0.00". parseValueFromPower repeats this default
        // because it is public and can be called on its own.
        if (format == null || format.equals("")) {
            format = "#0.00";
        }
        String value = parseValueFromPower(format, power);
        String unit = parseUnitFromPower(power);
        return UnitUtils.formatValueWithUnit(value, unit, nSize, uSize);
    }


    /**
     * The tier comes from the unrounded double, and the original string is what gets passed to
     * BigDecimalUtils.divide. For "2500000", the value is 2500000 divided by 1e6 and then
     * formatted, and parseUnitFromPower pairs it with "MW". Formatting happens after the tier is
     * chosen, so rounding cannot move a value into the next tier. Math.abs makes negative readings
     * scale the same way as positive ones.
     */
    public static String parseValueFromPower(String format, String power) {
        if (!StringUtils.isNumeric(power)) {
            return "--";
        }
        if (format == null || format.equals("")) {
            format = "#0.00";
        }
        double p = StringUtils.getDoubleValue(power);
        String value = "";
        if (Math.abs(p) >= 1e9) {
            value = FormatUtils.format(BigDecimalUtils.divide(power, 1e9), format);
        } else if (Math.abs(p) >= 1e6) {
            value = FormatUtils.format(BigDecimalUtils.divide(power, 1e6), format);
        } else if (Math.abs(p) >= 1e3) {
            value = FormatUtils.format(BigDecimalUtils.divide(power, 1e3), format);
        } else {
            // Below 1000 in magnitude the string is formatted without division, matching the "W"
            // label from parseUnitFromPower.
            value = FormatUtils.format(power, format);
        }
        return value;
    }

    /**
     * Returns "" rather than "--" for non-numeric input, so the combined text shows only the
     * value's "--". These labels are fixed strings, not resources read through a Context like the
     * operator-based converters use.
     */
    public static String parseUnitFromPower(String power) {
        if (!StringUtils.isNumeric(power)) {
            return "";
        }
        double p = StringUtils.getDoubleValue(power);
        String unit = "";
        if (Math.abs(p) >= 1e9) {
            unit = "GW";
        } else if (Math.abs(p) >= 1e6) {
            unit = "MW";
        } else if (Math.abs(p) >= 1e3) {
            unit = "kW";
        } else {
            unit = "W";
        }
        return unit;
    }

    public static SpannableStringBuilder convertSpecialEnergy(String energy) {
        return convertSpecialEnergy("#0.00", energy, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    public static SpannableStringBuilder convertSpecialEnergy(String format, String energy) {
        return convertSpecialEnergy(format, energy, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    public static SpannableStringBuilder convertSpecialEnergy(String format, String energy, int nSize, int uSize) {
        if (format == null || format.equals("")) {
            format = "#0.00";
        }
        String value = parseValueFromEnergy(format, energy);
        String unit = parseUnitFromEnergy(energy);
        return UnitUtils.formatValueWithUnit(value, unit, nSize, uSize);
    }

    /**
     * Returns plain text, with the formatted value directly followed by its unit and no space. For
     * example, "1500" gives 1500 divided by 1e3 followed by "MWh", and non-numeric input gives
     * just "--".
     */
    public static String convertEnergy(String energy) {
        return convertEnergy("#0.00", energy);
    }

    public static String convertEnergy(String format, String energy) {
        if (format == null || format.equals("")) {
            format = "#0.00";
        }
        return parseValueFromEnergy(format, energy) + parseUnitFromEnergy(energy);
    }

    /**
     * The base here is kWh, so each tier sits one step above the power method's: at 1e3 the label
     * is MWh, not kW.
     */
    public static String parseValueFromEnergy(String format, String energy) {
        if (!StringUtils.isNumeric(energy)) {
            return "--";
        }
        if (format == null || format.equals("")) {
            format = "#0.00";
        }
        double p = StringUtils.getDoubleValue(energy);
        String value = "";
        if (Math.abs(p) >= 1E9) {
            //TWh
            value = FormatUtils.format(BigDecimalUtils.divide(energy, 1e9), format);
        } else if (Math.abs(p) >= 1E6) {
            //GWh
            value = FormatUtils.format(BigDecimalUtils.divide(energy, 1e6), format);
        } else if (Math.abs(p) >= 1E3) {
            //MWh
            value = FormatUtils.format(BigDecimalUtils.divide(energy, 1e3), format);
        } else {
            //KWh
            value = FormatUtils.format(energy, format);
        }
        return value;
    }

    /**
     * These thresholds must stay identical to those in parseValueFromEnergy, or value and unit
     * will disagree in convertSpecialEnergy and convertEnergy.
     */
    public static String parseUnitFromEnergy(String energy) {
        if (!StringUtils.isNumeric(energy)) {
            return "";
        }
        double p = StringUtils.getDoubleValue(energy);
        String unit = "";
        if (Math.abs(p) >= 1E9) {
            unit = "TWh";
        } else if (Math.abs(p) >= 1E6) {
            unit = "GWh";
        } else if (Math.abs(p) >= 1E3) {
            unit = "MWh";
        } else {
            unit = "kWh";
        }
        return unit;
    }

    /**
     * Builds one spanned string from value plus unit and sizes it in two parts, split at the first
     * '.' in the value. The integer digits get nSize, and the decimals plus the unit get uSize,
     * both in dip because of the true flag. For "2.50" with "MW", "2" is large and ".50MW" is
     * small. A value without a dot, such as "1500" with "W", is large in full while only the unit
     * is small.
     */
    public static SpannableStringBuilder formatValueWithUnit(String value, String unit, int nSize, int uSize) {
        // Null value becomes "--" and null unit becomes "", so the concatenation and the index
        // math below never see null.
        if (value == null) value = "--";
        if (unit == null) unit = "";
        String text = value + unit;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text);
        int dotIndex = value.length();
        if (value.contains(".")) {
            dotIndex = value.indexOf(".");
        }
        if (dotIndex >= 0) {
            AbsoluteSizeSpan nSizeSpan = new AbsoluteSizeSpan(nSize, true);
            // The first span is inclusive at its end and the second exclusive at its start, so
            // text later inserted at the split point takes the larger size.
            sb.setSpan(nSizeSpan,
                    0, dotIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan uSizeSpan = new AbsoluteSizeSpan(uSize, true);
            sb.setSpan(uSizeSpan,
                    dotIndex, text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sb;
    }

}
