package com.draradex.sensor.util;

import java.util.List;

/**
 * Text helpers of the sensor query: emptiness checks, fixed-size splitting, unsigned serial
 * parsing and the logger's hotspot name.
 */
public class TextUtil {

    public static boolean isEmpty(String target) {
        return target == null || target.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(List target) {
        return target == null || target.isEmpty();
    }

    /**
     * The logger's hotspot name AP_&lt;serial&gt;, one leading 0 of the serial dropped (as the
     * logger names it, see ConfigUtil.getSSIDFromSn); "" for an empty serial.
     */
    public static String formatDeviceName(String sn) {
        if (isEmpty(sn)) {
            return "";
        }
        // Only one leading 0 is dropped: "0012" gives "AP_012".
        return "AP_" + (sn.startsWith("0") ? sn.substring(1) : sn);
    }

    /**
     * Splits into pieces of size characters, the last one shorter when the length is not a
     * multiple; null for empty text or a size below 1.
     */
    public static String[] split(String target, int size) {
        if (isEmpty(target) || size < 1) {
            return null;
        }
        // Ceiling division: length 5 with size 2 gives three pieces, the last one a single
        // character.
        String[] pieces = new String[(target.length() + size - 1) / size];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = target.substring(i * size, Math.min(target.length(), (i + 1) * size));
        }
        return pieces;
    }

    /**
     * A decimal serial as an unsigned 32-bit value; 0 when it is not one.
     */
    public static long parseUnsignedInt(String value) {
        return parseUnsignedInt(value, false);
    }

    /**
     * A decimal serial as an unsigned 32-bit value.
     *
     * @param isErrorNegative true: text that is not an unsigned 32-bit number gives -1, else 0
     */
    public static long parseUnsignedInt(String value, boolean isErrorNegative) {
        long error = isErrorNegative ? -1L : 0L;
        // The pattern rules out signs, blanks and more than ten digits, so parseLong below cannot
        // throw.
        if (isEmpty(value) || !value.matches("[0-9]{1,10}")) {
            return error;
        }
        long number = Long.parseLong(value);
        // Ten digits can still exceed 4294967295 (e.g. 9999999999), which gives the error value.
        return number > 0xFFFFFFFFL ? error : number;
    }

    /**
     * WifiInfo.getSSID() gives the name in quotes; this strips one pair.
     */
    public static String convertToNoQuotedString(String text) {
        if (isEmpty(text)) {
            return "";
        }
        // The length check leaves a lone quote character unchanged instead of stripping it to "".
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }
}
