package com.draradex.localmode.fsy.utils;

public final class StringUtils {

    /**
     * Parses a decimal serial number as an unsigned 32-bit value, so "4294967295" stays
     * positive. Null, negative, non-numeric or too large input gives 0.
     */
    public static long parseUnsignedInt(String value) {
        try {
            long result = Long.parseLong(value);
            // Any bit above bit 31 set, which includes every negative number, means out of range,
            // so 4294967296 gives 0.
            return (result & 0xffffffff00000000L) == 0 ? result : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
