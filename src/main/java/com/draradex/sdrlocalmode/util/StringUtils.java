package com.draradex.sdrlocalmode.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Number parsing, decimal patterns and exact scaling shared by the value formats.
 */
public class StringUtils {

    /**
     * Parses a decimal serial number as unsigned 32 bits; negative, invalid or larger text gives
     * 0.
     */
    public static long parseUnsignedInt(String value) {
        // Long.parseLong accepts a leading '-', so negatives are rejected first.
        if (TextUtil.isEmpty(value) || value.charAt(0) == '-') {
            return 0;
        }
        try {
            long number = Long.parseLong(value);
            // Any bit above bit 31 means the value does not fit in 32 bits, so 4294967296 gives 0.
            return (number & 0xFFFFFFFF00000000L) == 0 ? number : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A format of the pattern that always writes '.' as the decimal separator.
     */
    public static DecimalFormat getNumberDecimalFormat(String pattern) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The default symbols follow the device locale, which may use ','; fixing '.' keeps the
        // output parseable.
        symbols.setDecimalSeparator('.');
        return new DecimalFormat(pattern, symbols);
    }

    /**
     * A pattern keeping as many decimals as the number has: 0.01 gives "0.00", 1 gives "0".
     */
    public static String getNumberDecimalFormat4Keep(double number) {
        int digits = 0;
        if (number != Math.rint(number)) {
            // BigDecimal.valueOf uses the shortest text of the double, so 0.1 counts as one digit
            // and not as its binary expansion.
            String text = BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
            digits = text.length() - text.indexOf('.') - 1;
        }
        if (digits == 0) {
            return "0";
        }
        StringBuilder pattern = new StringBuilder("0.");
        for (int i = 0; i < digits; i++) {
            pattern.append('0');
        }
        return pattern.toString();
    }

    /**
     * Exact decimal product, so 2305 × 0.1 gives 230.5 and not 230.50000000000003.
     */
    public static double multiply(double value1, double value2) {
        // String.valueOf gives each double's short decimal form, which is what makes the product
        // exact.
        return new BigDecimal(String.valueOf(value1)).multiply(new BigDecimal(String.valueOf(value2))).doubleValue();
    }

    /**
     * Exact decimal quotient; dividing by 0 gives value1 unchanged.
     */
    public static double divide(double value1, double value2) {
        if (value2 == 0) {
            return value1;
        }
        // Cut at 12 decimals, not rounded: 1 / 3 gives 0.333333333333.
        return BigDecimal.valueOf(value1).divide(BigDecimal.valueOf(value2), 12, BigDecimal.ROUND_DOWN).doubleValue();
    }
}
