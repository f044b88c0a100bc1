/*
 * Converts between hex strings, binary strings, numeric values, byte arrays and text for fixed
 * widths of 8, 16, 32 and 64 bits, signed or unsigned, and computes a CRC16 and a byte-sum
 * checksum over hex input. A type code whose magnitude is the bit width and whose sign marks a
 * signed value picks the width-specific method in hexToDec and decToHex. The width-specific
 * methods left-pad their input to the width with highFillZero, then parse and narrow to that
 * width, so a signed result takes its sign from the top bit. splitString, reverseHex and the
 * format helpers treat hex as two-digit byte pairs. Every method is static and keeps no state, so
 * calls need no order.
 */
package com.draradex.local.afore.three.base.util;

import android.text.TextUtils;

import java.math.BigInteger;

public final class HexConversionUtils {

    private static final int RADIX_16 = 16;
    private static final int RADIX_2 = 2;

    /**
     * Widths in bits, used as binary string lengths and, through getHexStrLen, as hex digit
     * counts.
     */
    private static final int BINARY_LENGTH_8 = 8;


    private static final int BINARY_LENGTH_16 = 16;
    private static final int BINARY_LENGTH_32 = 32;
    private static final int BINARY_LENGTH_64 = 64;

    /**
     * 获取16进制字符串长度
     */
    private static int getHexStrLen(int len) {
        // Two hex digits per 8 bits, e.g. 32 bits gives 32 / 8 * 2 = 8 digits.
        return len / 8 * 2;
    }

    /**
     * 16进制字符串转实际的整数
     */
    public static double hexToDec(int type, String hexStr) {
        // The result is a double so that both the int and the long returns fit; a type outside the
        // eight codes returns 0.
        switch (type) {
            case 8:
                return hexToDec_U8(hexStr);
            case -8:
                return hexToDec_S8(hexStr);
            case 16:
                return hexToDec_U16(hexStr);
            case -16:
                return hexToDec_S16(hexStr);
            case 32:
                return hexToDec_U32(hexStr);
            case -32:
                return hexToDec_S32(hexStr);
            case 64:
                return hexToDec_U64(hexStr);
            case -64:
                return hexToDec_S64(hexStr);
        }

        return 0;
    }

    /**
     * 实际的整数转16进制字符串，不足补零
     */
    public static String decToHex(int type, double source) {
        // The double is cast to int, or to long for U32 and both 64-bit codes; a type outside the
        // eight codes returns null.
        switch (type) {
            case 8:
                return decToHex_U8((int) source);
            case -8:
                return decToHex_S8((int) source);
            case 16:
                return decToHex_U16((int) source);
            case -16:
                return decToHex_S16((int) source);
            case 32:
                return decToHex_U32((long) source);
            case -32:
                return decToHex_S32((int) source);
            case 64:
                return decToHex_U64((long) source);
            case -64:
                return decToHex_S64((long) source);
        }

        return null;
    }

    public static int hexToDec_S8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // BigInteger parses the padded digits and byteValue keeps the low 8 bits as signed, e.g.
        // "FF" gives 255 then -1, and "80" gives -128.
        return new BigInteger(hexStr, RADIX_16).byteValue();
    }

    public static String decToHex_S8(int decValue) {
        // Masking to 0xFF keeps a negative value to two digits, e.g. -128 becomes 0x80 and gives
        // "80".
        String binaryStr = Integer.toHexString(decValue & 0xFF);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_8));
        return binaryStr.toUpperCase();
    }

    public static int hexToDec_U8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return Integer.valueOf(hexStr, RADIX_16);
    }

    public static String decToHex_U8(int decValue) {
        // No mask here, so a value from 0 to 255 gives one or two digits, e.g. 5 gives "5", padded
        // to "05".
        String binaryStr = Integer.toHexString(decValue);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_8));
        return binaryStr.toUpperCase();
    }

    public static int hexToDec_S16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // shortValue reads the low 16 bits as signed, e.g. "FFFE" parses to 65534 and becomes -2.
        return Integer.valueOf(hexStr, RADIX_16).shortValue();
    }

    public static String decToHex_S16(int decValue) {
        String binaryStr = Integer.toHexString(decValue & 0xFFFF);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_16));
        return binaryStr.toUpperCase();
    }

    public static int hexToDec_U16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return Integer.valueOf(hexStr, RADIX_16);
    }

    public static String decToHex_U16(int decValue) {
        String binaryStr = Integer.toHexString(decValue);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_16));
        return binaryStr.toUpperCase();
    }

    public static int hexToDec_S32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // Parsed through BigInteger because Integer.valueOf rejects "FFFFFFFF" as out of int
        // range; intValue then wraps it to -1.
        return new BigInteger(hexStr, RADIX_16).intValue();
    }

    public static String decToHex_S32(int decValue) {
        // Integer.toHexString prints a negative value as its two's complement in eight digits,
        // e.g. -1 gives "ffffffff".
        String binaryStr = Integer.toHexString(decValue);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_32));
        return binaryStr.toUpperCase();
    }

    public static long hexToDec_U32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0L;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // A long holds every unsigned 32-bit value, so "FFFFFFFF" stays 4294967295.
        return new BigInteger(hexStr, RADIX_16).longValue();
    }

    public static String decToHex_U32(long decValue) {
        String binaryStr = Long.toHexString(decValue);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_32));
        return binaryStr.toUpperCase();
    }

    public static long hexToDec_S64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0L;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        // longValue keeps the low 64 bits as signed, e.g. sixteen F digits give -1.
        return new BigInteger(hexStr, RADIX_16).longValue();
    }

    public static String decToHex_S64(long decValue) {
        String binaryStr = Long.toHexString(decValue);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_64));
        return binaryStr.toUpperCase();
    }

    public static long hexToDec_U64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0L;
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return new BigInteger(hexStr, RADIX_16).longValue();
    }

    public static String decToHex_U64(long decValue) {
        // Long.toHexString prints a negative value as sixteen two's-complement digits.
        String binaryStr = Long.toHexString(decValue);
        binaryStr = HexConversionUtils.highFillZero(binaryStr, getHexStrLen(BINARY_LENGTH_64));
        return binaryStr.toUpperCase();
    }

    public static String hexToBinary_8(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        String binaryStr;
        if (isSigned) {
            // Masking to 0xFF keeps a negative value to 8 binary digits, e.g. "FF" gives 8 ones.
            binaryStr = Integer.toBinaryString(HexConversionUtils.hexToDec_S8(hexStr) & 0xFF);
        } else {
            // Unsigned path, e.g. "0A" gives 10, then "1010", then "00001010" after padding.
            binaryStr = Integer.toBinaryString(HexConversionUtils.hexToDec_U8(hexStr));
        }
        binaryStr = HexConversionUtils.highFillZero(binaryStr, BINARY_LENGTH_8);
        return binaryStr;
    }

    public static String hexToBinary_16(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        String binaryStr;
        if (isSigned) {
            // Masking to 0xFFFF keeps a negative 16-bit value to 16 binary digits.
            binaryStr = Integer.toBinaryString(HexConversionUtils.hexToDec_S16(hexStr) & 0xFFFF);
        } else {
            binaryStr = Integer.toBinaryString(HexConversionUtils.hexToDec_U16(hexStr));
        }
        binaryStr = HexConversionUtils.highFillZero(binaryStr, BINARY_LENGTH_16);
        return binaryStr;
    }

    public static String hexToBinary_32(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        String binaryStr;
        if (isSigned) {
            // Integer.toBinaryString prints a negative value with all 32 digits, so padding only
            // affects positive values.
            binaryStr = Integer.toBinaryString(HexConversionUtils.hexToDec_S32(hexStr));
        } else {
            // Read as long so that a top bit of 1 gives a positive value whose binary string is
            // still 32 digits.
            binaryStr = Long.toBinaryString(HexConversionUtils.hexToDec_U32(hexStr));
        }
        binaryStr = HexConversionUtils.highFillZero(binaryStr, BINARY_LENGTH_32);
        return binaryStr;
    }

    public static String hexToBinary_64(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        String binaryStr;
        if (isSigned) {
            // Both branches give the same bits, since the two 64-bit parsers return the same long
            // for the same digits.
            binaryStr = Long.toBinaryString(HexConversionUtils.hexToDec_S64(hexStr));
        } else {
            binaryStr = Long.toBinaryString(HexConversionUtils.hexToDec_U64(hexStr));
        }
        binaryStr = HexConversionUtils.highFillZero(binaryStr, BINARY_LENGTH_64);
        return binaryStr;
    }

    public static String binaryToHex_8(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // Short holds any 8-digit binary value, e.g. "11111111" parses to 255 and gives "FF" on
        // either path.
        int decValue = Short.valueOf(binaryStr, RADIX_2);
        String hexStr;
        if (isSigned) {
            hexStr = HexConversionUtils.decToHex_S8(decValue);
        } else {
            hexStr = HexConversionUtils.decToHex_U8(decValue);
        }
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return hexStr.toUpperCase();
    }

    public static String binaryToHex_16(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // Integer holds any 16-digit binary value without overflow.
        int decValue = Integer.valueOf(binaryStr, RADIX_2);
        String hexStr;
        if (isSigned) {
            hexStr = HexConversionUtils.decToHex_S16(decValue);
        } else {
            hexStr = HexConversionUtils.decToHex_U16(decValue);
        }
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return hexStr.toUpperCase();
    }

    public static String binaryToHex_32(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        String hexStr;
        if (isSigned) {
            // Parsed as long so 32 digits starting with 1 are accepted; the cast to int keeps the
            // low 32 bits, e.g. 32 ones give -1 and then "FFFFFFFF".
            hexStr = HexConversionUtils.decToHex_S32((int) Long.parseLong(binaryStr, RADIX_2));
        } else {
            hexStr = HexConversionUtils.decToHex_U32(Long.valueOf(binaryStr, RADIX_2));
        }
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    public static String binaryToHex_64(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // Parsed through BigInteger so 64 digits starting with 1 are accepted and kept as the low
        // 64 bits.
        long decValue = new BigInteger(binaryStr, RADIX_2).longValue();
        String hexStr;
        if (isSigned) {
            hexStr = HexConversionUtils.decToHex_S64(decValue);
        } else {
            hexStr = HexConversionUtils.decToHex_U64(decValue);
        }
        hexStr = HexConversionUtils.highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    public static byte[] hexToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) return new byte[0];

        int len = hexString.length();
        if (len % 2 == 1) {
            // An odd length gets a leading zero so the digits pair up, e.g. "ABC" becomes "0ABC"
            // and gives bytes 0x0A and 0xBC.
            hexString = "0" + hexString;
            len += 1;
        }
        byte[] bytes = new byte[len / 2];
        for (int i = 0, j = 0; i < len; i += 2, j++) {
            bytes[j] = hexToByte(hexString.substring(i, i + 2));
        }
        return bytes;
    }

    private static byte hexToByte(String hex) {
        int n;
        n = Integer.parseInt(hex, HexConversionUtils.RADIX_16);
        // The cast keeps the low 8 bits as signed, so "FF" gives -1.
        return (byte) n;
    }

    public static boolean getBitValue(String valueSource, int index) {
        if (TextUtils.isEmpty(valueSource) || index < 0 || index > valueSource.length() - 1) {
            return false;
        }
        // The index counts from the right end, the lowest bit, e.g. "0100" with index 2 reads
        // position 1 and returns true; an empty string or an index out of range returns false.
        int bitIndex = valueSource.length() - 1 - index;

        return "1".equals(valueSource.substring(bitIndex, bitIndex + 1));
    }


    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder str = new StringBuilder();
        for (byte b : bytes) {
            // Masking stops sign extension, so byte -1 gives "ff" rather than eight digits.
            String binaryStr = Integer.toHexString(b & 0xFF);
            if (binaryStr.length() < 2) {
                binaryStr = "0" + binaryStr;
            }

            str.append(binaryStr);
        }

        return str.toString().toUpperCase();
    }

    public static String hexToText(String hexStr) {
        byte[] bytes = hexToBytes(hexStr);
        if (bytes.length == 0) return "";
        // Decodes with the platform default charset; an empty or null input returns an empty
        // string.
        return new String(bytes);
    }

    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) return "";

        byte[] arr = text.getBytes();
        StringBuilder str = new StringBuilder();
        for (byte c : arr) {
            // Each byte of the text, in the charset hexToText reads, adds its hex padded to two
            // digits.
            String hex = Integer.toHexString(c & 0xFF);
            str.append(hex.length() < 2 ? "0" + hex : hex);

        }

        // Unlike bytesToHex, this result stays lowercase.
        return str.toString();
    }


    public static String getCRC16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return "";

        byte[] bytes = HexConversionUtils.hexToBytes(hexStr);
        if (bytes.length == 0) return "";

        // The register starts at 0xFFFF; each byte is XORed into its low bits, then shifted right
        // eight times, XORing 0xA001 whenever the bit shifted out is 1.
        int crc = 0xffff;
        for (int i = 0; i < bytes.length; i++) {
            crc ^= bytes[i] & 0xff;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0xa001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // The result fits in 16 bits and is written as four digits with the register's high byte
        // first, without swapping bytes.
        return HexConversionUtils.decToHex_U16(crc);
    }

    public static String getChecksum(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return "";
        int len = hexStr.length();
        int checkSum = 0;
        int i = 0;
        while (i < len) {
            // Expects an even number of digits; with an odd count the last substring runs past the
            // end and throws StringIndexOutOfBoundsException.
            checkSum += Integer.parseInt(hexStr.substring(i, i + 2), 16);
            i += 2;
        }

        // Keeps the low 8 bits of the sum, e.g. "0102FF" sums to 258 and gives "02", in lowercase.
        hexStr = Integer.toHexString(checkSum % 256);
        if (hexStr.length() < 2) {
            hexStr = "0" + hexStr;
        }

        return hexStr;
    }


    private static String highFillZero(String source, int terminalLength) {
        int sourceLength = source.length();
        // Longer input comes back unchanged, so nothing is cut to the width.
        if (sourceLength >= terminalLength) return source;   //<0不应该出现

        int zeroSize = terminalLength - sourceLength;
        StringBuilder sb = new StringBuilder(source);

        for (int i = 0; i < zeroSize; i++) {
            sb.insert(0, '0');
        }
        // Uppercasing happens only when padding was added, e.g. "a" padded to 2 gives "0A".
        return sb.toString().toUpperCase();
    }

    /**
     * 反转
     */
    public static String reverseHex(String hex) {
        // Reverses the order of the two-digit byte pairs, not of single digits, e.g. "1234AB"
        // gives "AB3412"; an empty input returns null.
        String[] array = HexConversionUtils.splitString(hex);
        if (array == null || array.length == 0) {
            return null;
        }

        int length = array.length - 1;

        int i = 0;
        while (i < length) {
            String temp = array[length];
            array[length] = array[i];
            array[i] = temp;
            i++;
            length--;
        }

        StringBuilder builder = new StringBuilder();
        for (String str : array) {
            builder.append(str);
        }

        return builder.toString();
    }

    public static String[] splitString(String src) {
        if (TextUtils.isEmpty(src)) return null;

        if (src.length() % 2 != 0) {
            // An odd length is padded at the front, e.g. "ABC" splits into "0A" and "BC"; an empty
            // input returns null.
            src = "0" + src;
        }

        String[] temp = new String[src.length() / 2];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = src.substring(2 * i, 2 * i + 2);
        }

        return temp;
    }

    public static String[] splitString2(String src) {
        if (TextUtils.isEmpty(src)) return null;

        // Front-pads to a multiple of four digits, e.g. "12345" becomes "00012345" and splits into
        // "0001" and "2345".
        if (src.length() % 4 == 1) {
            src = "000" + src;
        } else if (src.length() % 4 == 2) {
            src = "00" + src;
        } else if (src.length() % 4 == 3) {
            src = "0" + src;
        }

        String[] temp = new String[src.length() / 4];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = src.substring(4 * i, 4 * i + 4);
        }

        return temp;
    }

    public static String formatStringArray(String[] arr) {
        if (arr == null || arr.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        for (String str : arr) {
            // Null entries add nothing, and the other entries are uppercased.
            str = str == null ? "" : str.toUpperCase();
            builder.append(str);

        }

        return builder.toString().trim();
    }

    public static String formatPrintArray(String[] arr) {
        if (arr == null || arr.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        for (String str : arr) {
            str = str == null ? "" : str.toUpperCase();
            builder.append(str).append(" ");

        }

        // trim drops the trailing space that the loop adds after the last entry.
        return builder.toString().trim();
    }

    public static String formatPrintString(String src) {
        // An empty input gives an empty string, and odd lengths are padded, e.g. "a1b2c" gives "0A
        // 1B 2C".
        return formatPrintArray(splitString(src));
    }


    public static int parseBinaryBitIndex(int realBitIndex) {
        if (realBitIndex < 0) return 7;
        if (realBitIndex > 7) return 0;
        // Turns a bit number into a position counted from the left of an 8-character string, e.g.
        // 0 gives 7; values below 0 become 7 and values above 7 become 0.
        return 7 - realBitIndex;
    }

    public static String setBitValue(String valueSource, int realBitIndex, boolean isOne) {
        if (TextUtils.isEmpty(valueSource)) return "";
        // An index outside the string returns the input unchanged.
        if (realBitIndex < 0 || realBitIndex > valueSource.length() - 1) {
            return valueSource;
        }

        StringBuilder builder = new StringBuilder(valueSource);

        // The index counts from the right end as in getBitValue, e.g. "0000" with index 0 and
        // isOne true gives "0001".
        realBitIndex = valueSource.length() - 1 - realBitIndex;

        builder.replace(realBitIndex, realBitIndex + 1, isOne ? "1" : "0");

        return builder.toString();
    }

    public static int parseValueParseRules(int rate) {
        // Maps the rate codes -4, -2, -1, 1, 2 and 4 to the type codes used by hexToDec and
        // decToHex; 0 gives 1, 12 gives 2 and any other rate gives 16.
        if (rate == -4) return -32;
        if (rate == -2) return -16;
        if (rate == -1) return -8;
        if (rate == 0) return 1;
        if (rate == 1) return 8;
        if (rate == 2) return 16;
        if (rate == 4) return 32;
        if (rate == 12) return 2;
        return 16;
    }

}
