package com.draradex.sdrlocalmode.util;

import android.util.SparseArray;

import java.util.List;

/**
 * Empty checks and the splitting and joining of hex text used by the frames and the views.
 */
public class TextUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(SparseArray<String> array) {
        return array == null || array.size() == 0;
    }

    /**
     * Cuts the content into pieces of the given length, e.g. "A1B2C3" with 2 gives "A1","B2","C3".
     * Returns null when the content is empty or its length is not a multiple of the piece length.
     */
    public static String[] split(String content, int length) {
        // A length that does not divide the content gives null rather than a short last piece.
        if (isEmpty(content) || length <= 0 || content.length() % length != 0) {
            return null;
        }
        String[] result = new String[content.length() / length];
        for (int i = 0; i < result.length; i++) {
            result[i] = content.substring(i * length, (i + 1) * length);
        }
        return result;
    }

    /**
     * Joins the pieces from start to end, both inclusive.
     */
    public static String getContentFromBytes(String[] bytes, int start, int end) {
        // Only start > end is checked; an end at or past bytes.length throws. Equal start and end
        // give a single piece.
        if (isEmpty(bytes) || start > end) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = start; i <= end; i++) {
            builder.append(bytes[i]);
        }
        return builder.toString();
    }

    /**
     * Drops trailing zeros and a trailing dot, so 12.50 gives "12.5" and -5.0 gives "-5".
     */
    public static String subZeroAndDot(double value) {
        String text = String.valueOf(value);
        // Without the exponent check, "1.0E10" would lose its trailing zero and become "1.0E1".
        if (text.indexOf('.') > 0 && !text.contains("E")) {
            text = text.replaceAll("0+$", "");
            text = text.replaceAll("\\.$", "");
        }
        return text;
    }

    /**
     * A whole or decimal number, optionally negative.
     */
    public static boolean isNumber(String value) {
        // A leading '+', a leading or trailing dot and exponents are all rejected, so ".5" and
        // "1." do not count.
        return !isEmpty(value) && value.matches("-?\\d+(\\.\\d+)?");
    }
}
