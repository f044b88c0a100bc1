package com.draradex.localmode.dy.utils;

import android.text.TextUtils;

import com.draradex.localmodelibrary2.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number and text helpers of the 5407 screens (also used by dy_5407_ble and aotai): those of
 * localmodelibrary2's StringUtil, plus the serial number, empty text and decimal text.
 */
public class StringUtils extends StringUtil {

    /** 空值显示 */
    public static final String DEFAULT_EMPTY_STR = "--";

    /**
     * Parses a decimal serial number as an unsigned 32-bit value; a negative, malformed or too
     * large number gives 0.
     */
    public static long parseUnsignedInt(String s) {
        // The sign is checked before parsing, since a leading '-' would otherwise parse to a
        // negative long.
        if (TextUtils.isEmpty(s) || s.charAt(0) == '-') {
            return 0;
        }
        long value;
        try {
            value = Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
        // 超出 0~4294967295 范围返回0
        return (value & 0xffffffff00000000L) == 0 ? value : 0;
    }

    /**
     * Empty or null text is shown as "--".
     */
    public static String formatStr(String src) {
        return TextUtils.isEmpty(src) ? DEFAULT_EMPTY_STR : src;
    }

    /**
     * Whether the text parses as a decimal number (as BigDecimal reads it, so "1.5E7" counts).
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // BigDecimal rejects surrounding spaces, so " 12" is not numeric.
            new BigDecimal(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static double getDoubleValue(String numberText, double defaultValue) {
        // Only text that passed isNumeric is parsed, so parseDouble never throws here.
        return isNumeric(numberText) ? Double.parseDouble(numberText) : defaultValue;
    }

    /**
     * Divides the decimal text exactly, truncated to 12 places; text that is not a number counts
     * as 0, and a divisor of 0 returns the value unchanged.
     */
    public static BigDecimal divide(String value, double divisor) {
        BigDecimal dividend = isNumeric(value) ? new BigDecimal(value) : BigDecimal.ZERO;
        if (divisor == 0) {
            return dividend;
        }
        // The divisor goes through BigDecimal.valueOf, so 0.1 is exactly one tenth and "5" gives
        // 50.000000000000. DOWN truncates toward zero, so 10 / 3 gives 3.333333333333.
        return dividend.divide(BigDecimal.valueOf(divisor), 12, RoundingMode.DOWN);
    }
}
