package com.draradex.sensor.util;

/**
 * Conversions between numbers, bytes and hex text (two upper-case characters a byte).
 */
public class HexadecimalUtil {

    /**
     * Unpadded upper-case hex of an unsigned value; callers pad with ModbusUtil.polishing.
     */
    public static String decimalismToHexadecimalUnsigned(long value) {
        // Negative values print as sixteen digits of two's complement, so pass only unsigned
        // values.
        return Long.toHexString(value).toUpperCase();
    }

    public static String bytesToHexadecimal(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * @return the bytes of the hex text, or null for empty, odd-length or non-hex text
     */
    public static byte[] hexadecimalToBytes(String hex) {
        if (TextUtil.isEmpty(hex) || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (NumberFormatException e) {
            // A single non-hex pair anywhere makes the whole result null rather than a partial
            // array.
            return null;
        }
        return bytes;
    }
}
