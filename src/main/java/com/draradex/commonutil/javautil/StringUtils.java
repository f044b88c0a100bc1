package com.draradex.commonutil.javautil;

import java.math.BigDecimal;

public class StringUtils {

    /**
     * True for any text BigDecimal accepts, such as "12", "-0.5" or "1e3".
     */
    public static boolean isNumeric(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        try {
            // Parsed only to test the text; the value is thrown away.
            new BigDecimal(value);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * The whole part of the number, or defValue when the text is not a number.
     */
    public static int getIntValue(String value, int defValue) {
        if (!isNumeric(value)) {
            return defValue;
        }
        // intValue drops the fraction and keeps only the low 32 bits on overflow, so "2.9" gives
        // 2.
        return new BigDecimal(value).intValue();
    }

    public static double getDoubleValue(String value) {
        if (!isNumeric(value)) {
            return 0.0;
        }
        // A value too large for a double, such as "1e400", gives Infinity.
        return Double.parseDouble(value);
    }

    /**
     * Null becomes the empty string, so the text can always be drawn.
     */
    public static String formatStr(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads a decimal unsigned 32-bit number; 0 for text outside 0..4294967295.
     */
    public static long parseUnsignedInt(String value) {
        try {
            long result = Long.parseLong(value);
            // Negative numbers set the high bits, so "-1" and "4294967296" both give 0.
            return (result & 0xffffffff00000000L) == 0 ? result : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
