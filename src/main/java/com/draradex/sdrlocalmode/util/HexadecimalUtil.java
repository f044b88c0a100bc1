package com.draradex.sdrlocalmode.util;

import java.nio.charset.Charset;

/**
 * Conversions between hex text, bytes and numbers. The number-to-hex methods do not pad; callers
 * pad with ModbusUtil.polishing.
 */
public class HexadecimalUtil {

    /**
     * "A50F" gives {0xA5, 0x0F}. Returns null for empty or odd-length text.
     */
    public static byte[] hexadecimalToBytes(String hex) {
        if (TextUtil.isEmpty(hex) || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Non-hex digits throw NumberFormatException. The cast keeps values above 0x7F as
            // negative bytes, e.g. "A5" gives -91.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Two upper-case hex digits per byte.
     */
    public static String bytesToHexadecimal(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The mask makes negative bytes print as two digits: -1 gives "FF", not "FFFFFFFF".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static int hexadecimalToDecimalismUnsigned(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return 0;
        }
        // Parsed as a long so "FFFFFFFF" does not overflow; the cast then turns it into -1.
        return (int) Long.parseLong(hex, 16);
    }

    /**
     * Reads the text as a signed 16-bit value, so "FFFE" gives -2.
     */
    public static int hexadecimalToDecimalismSigned(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return 0;
        }
        // The cast keeps only the low 16 bits, so "1FFFE" also gives -2.
        return (short) Integer.parseInt(hex, 16);
    }

    public static String decimalismToHexadecimalUnsigned(int value) {
        // Lower case. Negative values come out as eight digits of two's complement, e.g. -1 gives
        // "ffffffff".
        return Integer.toHexString(value);
    }

    /**
     * Two's complement in 16 bits, so -2 gives "fffe".
     */
    public static String decimalismToHexadecimalSigned(short value) {
        return Integer.toHexString(value & 0xFFFF);
    }

    public static String decToHex_U32(long value) {
        // The mask keeps the low 32 bits, so -1 gives "ffffffff" rather than sixteen digits.
        return Long.toHexString(value & 0xFFFFFFFFL);
    }

    /**
     * The text's UTF-8 bytes as hex, so "AB" gives "4142".
     */
    public static String convertStringToHex(String value) {
        if (value == null) {
            return "";
        }
        return bytesToHexadecimal(value.getBytes(Charset.forName("UTF-8")));
    }
}
