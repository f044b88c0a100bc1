package com.draradex.localmode.invt.util;

import com.draradex.localmodelibrary.util.TextUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * 十六进制转换工具类. The number-to-hex methods do not pad; callers pad with
 * ModbusUtil.polishing.
 */
public final class HexadecimalUtil {

    /**
     * "A50F" gives {0xA5, 0x0F}; empty, odd-length or non-hex text gives null.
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
            return null;
        }
        return bytes;
    }

    /**
     * Two upper-case hex digits per byte, so {0x01, 0xA3} gives "01A3".
     */
    public static String bytesToHexadecimal(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * "FFFE" gives 65534; a four-byte value above 7FFFFFFF wraps to a negative int.
     */
    public static int hexadecimalToDecimalismUnsigned(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return 0;
        }
        return new BigInteger(hex, 16).intValue();
    }

    /**
     * Two's complement over the width of the text: "FFFE" gives -2 and "FFFFFFFE" gives -2.
     */
    public static int hexadecimalToDecimalismSigned(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return 0;
        }
        BigInteger value = new BigInteger(hex, 16);
        if (value.testBit(hex.length() * 4 - 1)) {
            value = value.subtract(BigInteger.ONE.shiftLeft(hex.length() * 4));
        }
        return value.intValue();
    }

    public static String decimalismToHexadecimalUnsigned(int value) {
        return Integer.toHexString(value).toUpperCase();
    }

    /**
     * The low 16 bits in two's complement, so -2 gives "FFFE".
     */
    public static String decimalismToHexadecimalSigned(short value) {
        return Integer.toHexString(value & 0xFFFF).toUpperCase();
    }

    /**
     * Reads each byte as an ASCII character; the zero bytes that pad a text register are
     * dropped, so "4142430000" gives "ABC".
     */
    public static String convertHexToString(String hex) {
        byte[] bytes = hexadecimalToBytes(hex);
        if (bytes == null) {
            return "";
        }
        return new String(bytes, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
    }
}
