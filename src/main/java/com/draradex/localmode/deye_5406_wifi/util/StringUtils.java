package com.draradex.localmode.deye_5406_wifi.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Exact decimal arithmetic and number patterns for the shown values; the number checks and
 * parsing come from the common StringUtils.
 */
public class StringUtils extends com.draradex.commonutil.javautil.StringUtils {

    /**
     * Exact decimal product, so 2305 × 0.1 gives 230.5 and not 230.50000000000003.
     */
    public static double multiply(double value1, double value2) {
        // String.valueOf keeps the short decimal form; new BigDecimal(0.1) would carry the binary
        // error 0.1000000000000000055...
        return new BigDecimal(String.valueOf(value1)).multiply(new BigDecimal(String.valueOf(value2))).doubleValue();
    }

    /**
     * Exact decimal quotient, cut after 12 decimals; dividing by 0 gives value1 unchanged.
     */
    public static double divide(double value1, double value2) {
        // Also true for -0.0.
        if (value2 == 0) {
            return value1;
        }
        // ROUND_DOWN cuts toward zero, so 1 / 3 gives 0.333333333333; a NaN or infinite input
        // makes BigDecimal.valueOf throw NumberFormatException.
        return BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), 12, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * The quotient of a number in text, as plain text: "1500" / 1000 gives "1.5"; text that is not
     * a number gives "".
     */
    public static String divide(String value, double divisor) {
        if (!isNumeric(value)) {
            return "";
        }
        // stripTrailingZeros alone turns 1500 into 1.5E+3; toPlainString writes it back as "1500".
        return BigDecimal.valueOf(divide(Double.parseDouble(value), divisor)).stripTrailingZeros().toPlainString();
    }

    /**
     * The number, or defValue when the text is not a number.
     */
    public static double getDoubleValue(String value, double defValue) {
        return isNumeric(value) ? Double.parseDouble(value) : defValue;
    }

    /**
     * A format of the pattern that always writes '.' as the decimal separator.
     */
    public static DecimalFormat getNumberDecimalFormat(String pattern) {
        // Default symbols follow the device locale, which may use ',' as the separator.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        return new DecimalFormat(pattern, symbols);
    }

    /**
     * A pattern keeping as many decimals as the ratio has: 0.01 gives "0.00", 1 gives "0".
     */
    public static String getNumberDecimalFormat4Keep(double ratio) {
        // The scale after stripping counts the decimals: 0.01 gives 2, 0.5 gives 1; 100 strips to
        // 1E+2 with scale -2, which is clamped to 0.
        int digits = Math.max(BigDecimal.valueOf(ratio).stripTrailingZeros().scale(), 0);
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < digits; i++) {
            // The first decimal brings the point, so 2 digits build "0.00".
            pattern.append(i == 0 ? ".0" : "0");
        }
        return pattern.toString();
    }
}
