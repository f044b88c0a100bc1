/*
 * Converts values between hex, decimal and binary strings at fixed widths of 8, 16, 32 and 64
 * bits, signed or unsigned. It also turns hex into byte arrays or text, reverses byte order, and
 * computes the Modbus CRC16 or a byte-sum checksum of hex command strings. Inputs are left-padded
 * with zeros by highFillZero to the width of their type, and results are upper-cased. Padding
 * never shortens a longer input. Empty input mostly gives 0, false, an empty string or an empty
 * array, but splitString and reverseHex give null. All members are static and hold no mutable
 * state.
 */
package com.draradex.localmode.deye_5411_full.util;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * description:16进制和其他进制数据之间的转换类
 */

public final class HexConversionUtils {

    private static final String NONE = "";

    private static final int BINARY_LENGTH_8 = 8;
    private static final int BINARY_LENGTH_16 = 16;
    private static final int BINARY_LENGTH_32 = 32;
    private static final int BINARY_LENGTH_64 = 64;
    private static final int RADIX_16 = 16;
    private static final int RADIX_2 = 2;

    /**
     * 获取16进制字符串的长度
     */
    private static int getHexStrLen(int targetBinaryLen) {
        // Converts a bit width to its count of hex digits: 8 gives 2, 16 gives 4, 32 gives 8 and
        // 64 gives 16.
        return targetBinaryLen / BINARY_LENGTH_8 * 2;
    }

    /**
     * 16进制字符串转10进制S8
     *
     * @param hexStr 例如：ab
     */
    public static int hexToDec_S8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        BigInteger bigInteger = new BigInteger(str, RADIX_16);
        // byteValue keeps only the low 8 bits as a signed byte, so "AB" (171) comes back as -85.
        return bigInteger.byteValue();
    }

    /**
     * 十进制转16进制字符串S8
     *
     * @param decimal 例如：-85
     */
    public static String decToHex_S8(int decimal) {
        // Masking to the low byte turns -85 into 171, which prints as "ab" and is returned as
        // "AB".
        int b = decimal & 0xff;
        return highFillZero(Integer.toHexString(b), getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 16进制字符串转10进制U8
     *
     * @param hexStr 例如：ab
     */
    public static int hexToDec_U8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // The padded string is parsed as a plain int, so "AB" gives 171.
        return Integer.valueOf(str, RADIX_16);
    }

    /**
     * 十进制转16进制字符串U8
     *
     * @param decimal 例如：171
     */
    public static String decToHex_U8(int decimal) {
        // For 171, Integer.toHexString gives "ab", returned as "AB"; a single digit such as 0xA is
        // padded to "0A".
        return highFillZero(Integer.toHexString(decimal), getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 16进制字符串转10进制S16
     *
     * @param hexStr 例如：abcd
     */
    public static int hexToDec_S16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // shortValue reads the low 16 bits as signed, so "ABCD" (43981) gives -21555.
        return Integer.valueOf(str, RADIX_16).shortValue();
    }

    /**
     * 十进制转16进制字符串S16
     *
     * @param decimal 例如：-21555
     */
    public static String decToHex_S16(int decimal) {
        // Masking to 16 bits turns -21555 into 43981, which gives "ABCD".
        int b = decimal & 0xffff;
        return highFillZero(Integer.toHexString(b), getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 16进制字符串转10进制U16
     *
     * @param hexStr 例如：abcd
     */
    public static int hexToDec_U16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return Integer.valueOf(str, RADIX_16);
    }

    /**
     * 十进制转16进制字符串U16
     *
     * @param decimal 例如：43981
     */
    public static String decToHex_U16(int decimal) {
        // For 43981 the result is "ABCD"; shorter values are padded to four digits, such as 10
        // giving "000A".
        return highFillZero(Integer.toHexString(decimal), getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 16进制字符串转10进制S32
     *
     * @param hexStr 例如：abcdabcd
     */
    public static int hexToDec_S32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // BigInteger parses "ABCDABCD", which is above Integer.MAX_VALUE, and intValue then wraps
        // it to -1414812757.
        BigInteger bigInteger = new BigInteger(str, RADIX_16);
        return bigInteger.intValue();
    }

    /**
     * 十进制转16进制字符串S32
     *
     * @param decimal 例如：-1414812757
     */
    public static String decToHex_S32(int decimal) {
        // Integer.toHexString prints a negative int as its 32-bit two's complement, so -1414812757
        // gives "ABCDABCD" with no mask.
        return highFillZero(Integer.toHexString(decimal), getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 16进制字符串转10进制U32
     *
     * @param hexStr 例如：abcdabcd
     */
    public static long hexToDec_U32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        BigInteger bigInteger = new BigInteger(str, RADIX_16);
        // A long holds every 32-bit unsigned value, so "ABCDABCD" stays positive as 2880154539.
        return bigInteger.longValue();
    }

    /**
     * 十进制转16进制字符串U32
     *
     * @param decimal 例如：2880154539
     */
    public static String decToHex_U32(long decimal) {
        return highFillZero(Long.toHexString(decimal), getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 16进制字符串转10进制S64
     *
     * @param hexStr 例如：1111111111111111
     */
    public static long hexToDec_S64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        BigInteger bigInteger = new BigInteger(str, RADIX_16);
        // longValue keeps the low 64 bits, so a value with the top bit set, such as sixteen F
        // digits, comes back as -1.
        return bigInteger.longValue();
    }

    /**
     * 十进制转16进制字符串S64
     *
     * @param decimal 例如：1229782938247303441
     */
    public static String decToHex_S64(long decimal) {
        return highFillZero(Long.toHexString(decimal), getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    /**
     * 16进制字符串转10进制U64
     *
     * @param hexStr 例如：1111111111111111
     */
    public static long hexToDec_U64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) return 0;
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        BigInteger bigInteger = new BigInteger(str, RADIX_16);
        // Parsed the same way as hexToDec_S64, so the result is the 64-bit pattern held in a long.
        return bigInteger.longValue();
    }

    /**
     * 十进制转16进制字符串U64
     *
     * @param decimal 例如：1229782938247303441
     */
    public static String decToHex_U64(long decimal) {
        // Long.toHexString prints the bit pattern without a sign, so the output matches
        // decToHex_S64 for the same long.
        return highFillZero(Long.toHexString(decimal), getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    /**
     * 16进制字符串转二进制S8
     *
     * @param hexStr 例如：ab
     */
    public static String hexToBinary_8(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // A negative signed value is masked to its low byte, so it also gives 8 binary digits.
        String binaryStr = isSigned ? Integer.toBinaryString(hexToDec_S8(str) & 0xFF) : Integer.toBinaryString(hexToDec_U8(str));
        return highFillZero(binaryStr, BINARY_LENGTH_8);
    }

    /**
     * 16进制字符串转二进制S16
     *
     * @param hexStr 例如：abcd
     */
    public static String hexToBinary_16(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // The 16-bit mask makes "ABCD" (-21555 when signed) print as 43981, giving
        // "1010101111001101" in both branches.
        String binaryStr = isSigned ? Integer.toBinaryString(hexToDec_S16(str) & 0xFFFF) : Integer.toBinaryString(hexToDec_U16(str));
        return highFillZero(binaryStr, BINARY_LENGTH_16);
    }

    /**
     * 16进制字符串转二进制S32
     *
     * @param hexStr 例如：abcdabcd
     */
    public static String hexToBinary_32(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // Integer.toBinaryString already prints a negative int as 32 digits. The unsigned branch
        // goes through a long, so the value stays positive.
        String binaryStr = isSigned ? Integer.toBinaryString(hexToDec_S32(str)) : Long.toBinaryString(hexToDec_U32(str));
        return highFillZero(binaryStr, BINARY_LENGTH_32);
    }

    /**
     * 16进制字符串转二进制S64
     *
     * @param hexStr 例如：1111111111111111
     */
    public static String hexToBinary_64(String hexStr, boolean isSigned) {
        if (TextUtils.isEmpty(hexStr)) return "";
        String str = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        // Long.toBinaryString prints the 64-bit two's complement pattern, so both branches yield
        // the same digits.
        String binaryStr = isSigned ? Long.toBinaryString(hexToDec_S64(str)) : Long.toBinaryString(hexToDec_U64(str));
        return highFillZero(binaryStr, BINARY_LENGTH_64);
    }

    /**
     * 二进制S8转16进制字符串
     *
     * @param binaryStr 例如：10101011
     */
    public static String binaryToHex_8(String binaryStr, boolean isSign) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // "10101011" parses as 171, and either the S8 or the U8 formatter then prints it as "AB".
        short decimal = Short.valueOf(binaryStr, RADIX_2);
        String strFromDecimal = isSign ? decToHex_S8(decimal) : decToHex_U8(decimal);
        return highFillZero(strFromDecimal, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 二进制S16转16进制字符串
     *
     * @param binaryStr 例如：1010101111010101
     */
    public static String binaryToHex_16(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // "1010101111001101" parses as 43981 and prints as "ABCD" in either branch.
        int decimal = Integer.valueOf(binaryStr, RADIX_2);
        String strFromDecimal = isSigned ? decToHex_S16(decimal) : decToHex_U16(decimal);
        return highFillZero(strFromDecimal, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 二进制S32转16进制字符串
     *
     * @param binaryStr 例如：10101011110011011110111100110111
     */
    public static String binaryToHex_32(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // Both branches parse into a long so that a leading 1 in 32 digits does not overflow; the
        // signed branch then keeps the low 32 bits as an int.
        String strFromDecimal = isSigned ? decToHex_S32((int) Long.parseLong(binaryStr, RADIX_2)) : decToHex_U32(Long.valueOf(binaryStr, RADIX_2));
        return highFillZero(strFromDecimal, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 二进制S64转16进制字符串
     *
     * @param binaryStr 例如：0001000100010001000100010001000100010001000100010001000100010001
     */
    public static String binaryToHex_64(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // BigInteger accepts 64 digits that start with 1, which Long.parseLong would reject as too
        // large; longValue then keeps the 64-bit pattern.
        long decimal = new BigInteger(binaryStr, RADIX_2).longValue();
        String strFromDecimal = isSigned ? decToHex_S64(decimal) : decToHex_U64(decimal);
        return highFillZero(strFromDecimal, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 获取二进制的某一位的值
     *
     * @param binaryStr   例如:16#==>"0b1010"
     * @param bitPosition 例如：从右取第一位，["1", "0", "1", "0"]==>0
     * @return 例如：1==>true  0==>false
     */
    public static boolean getBitValue(String binaryStr, int bitPosition) {
        if (TextUtils.isEmpty(binaryStr) || bitPosition < 0 || bitPosition > binaryStr.length() - 1) return false;
        // Positions count from the right starting at 0, so in "1010" position 0 reads index 3
        // ("0") and position 1 reads index 2 ("1"). Positions outside the string give false.
        int startPosition = binaryStr.length() - 1 - bitPosition;
        String resultStr = binaryStr.substring(startPosition, startPosition + 1);
        return "1".equals(resultStr);
    }

    /**
     * 设置二进制中的某一位的值
     *
     * @param binaryStr   例如：05==>"0b0101"
     * @param bitPosition 例如：从右取第一位
     * @param bitValue    例如：true==>1  false==>0
     * @return 例如："0b0100"
     */
    public static String setBitValue(String binaryStr, int bitPosition, boolean bitValue) {
        if (TextUtils.isEmpty(binaryStr)) return "";
        // An out-of-range position returns the input unchanged. For "0101" with position 0 and
        // false the result is "0100".
        if (bitPosition < 0 || bitPosition > binaryStr.length() - 1) return binaryStr;
        StringBuilder value = new StringBuilder(binaryStr);
        int startPosition = binaryStr.length() - 1 - bitPosition;
        value.replace(startPosition, startPosition + 1, bitValue ? "1" : "0");
        return value.toString();
    }

    /**
     * 16进制字符串转16进制数组
     */
    public static byte[] hexToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) return new byte[]{};

        int length = hexString.length();
        byte[] bytes;
        // An odd length gets a leading "0" and the count is raised to match, so "ABC" becomes
        // "0ABC" and gives the bytes 0x0A and 0xBC.
        if (length % 2 == 1) {
            length++;
            bytes = new byte[length / 2];
            hexString = "0" + hexString;
        } else bytes = new byte[length / 2];
        for (int i = 0, j = 0; i < length; i += 2, j++) {
            bytes[j] = hexToByte(hexString.substring(i, i + 2));
        }

        return bytes;
    }

    private static byte hexToByte(String hexString) {
        int value = Integer.parseInt(hexString, RADIX_16);
        // The cast keeps the low 8 bits, so "BC" (188) is stored as -68.
        return (byte) value;
    }

    public static String bytesToHex(byte[] src) {
        if (src == null || src.length == 0) return NONE;

        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xff stops a negative byte from sign-extending: -68 gives "bc". A
            // single digit is padded, so 0x0A gives "0a", and the whole string is upper-cased at
            // the end.
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() < 2) hex = '0' + hex;
            builder.append(hex);
        }

        return builder.toString().toUpperCase();
    }

    public static String hexToText(String hexString) {
        byte[] bytes = hexToBytes(hexString);
        // new String(bytes) decodes with the platform default charset, so "4142" gives "AB".
        return bytes.length == 0 ? NONE : new String(bytes);
    }

    public static String textToHex(String textString) {
        if (TextUtils.isEmpty(textString)) return NONE;
        char[] chars = textString.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (char aChar : chars) {
            // Each char becomes its hex code padded to at least two digits, so "\n" gives "0a";
            // codes above 0xFF still give three or four digits.
            String hex = Integer.toHexString(aChar);
            builder.append(hex.length() < 2 ? "0" + hex : hex);
        }
        return builder.toString();
    }

    /**
     * 获取modbus校验码
     */
    public static String getCRC16(String command) {
        if (TextUtils.isEmpty(command)) return NONE;
        byte[] bytes = hexToBytes(command);
        if (bytes.length == 0) return NONE;
        // Standard Modbus CRC16: the register starts at 0xFFFF and each byte is XORed into its low
        // end. After eight right shifts per byte, 0xA001 is XORed in whenever the bit shifted out
        // was 1.
        int wCRCInt = 0xffff;
        int b;
        for (byte aByte : bytes) {
            // The sign extension from assigning a byte to an int is removed by the 0xff mask on
            // the next line.
            b = aByte;
            wCRCInt ^= b & 0xff;
            for (int j = 0; j < 8; j++) {
                if ((wCRCInt & 1) != 0) {
                    wCRCInt >>= 1;
                    wCRCInt ^= 0xa001;
                } else {
                    wCRCInt >>= 1;
                }
            }
        }
        // The register is returned as four digits, high byte first: "010300000001" gives "0A84".
        // reverseHex turns it into the low-byte-first order "840A" that Modbus frames carry.
        return decToHex_U16(wCRCInt);
    }

    /**
     * 获取校验和
     */
    public static String getChecksum(String command) {
        if (TextUtils.isEmpty(command)) return "";
        int length = command.length();

        int sum = 0;
        for (int i = 0; i < length; i += 2) {
            // Each two-digit pair is added as one byte value, so "0103" sums to 1 + 3 = 4.
            sum = sum + Integer.parseInt(command.substring(i, i + 2), RADIX_16);
        }
        // Only the low byte of the sum is kept. It is padded to two digits, so the example above
        // returns "04". These digits stay lowercase, unlike most other results of this class.
        String hex = Integer.toHexString(sum % 256);
        return hex.length() < 2 ? "0" + hex : hex;
    }

    /**
     * 高位补0
     */
    private static String highFillZero(String originalString, int targetLength) {
        int originalLen = originalString.length();
        // An input already at or above the target length is returned as given, without
        // upper-casing.
        if (originalLen >= targetLength) return originalString;
        int needFillLen = targetLength - originalLen;
        StringBuilder builder = new StringBuilder(originalString);
        // Zeros are inserted at the front one at a time, so ("ab", 4) becomes "00ab" and then
        // "00AB".
        for (int i = 0; i < needFillLen; i++) builder.insert(0, "0");
        return builder.toString().toUpperCase();
    }

    public static String reverseHex(String originalStr) {
        // The string is split into two-digit bytes, with odd input padded first, so "ABCD12" gives
        // the parts "AB", "CD" and "12".
        String[] parts = splitString(originalStr);
        if (parts == null || parts.length == 0) return null;
        int head = 0;
        int rear = parts.length - 1;
        // Two indices move toward each other and swap parts, so "ABCD12" is rebuilt as "12CDAB"
        // and "ABC" as "BC0A".
        while (head < rear) {
            String temp = parts[rear];
            parts[rear] = parts[head];
            parts[head] = temp;
            head++;
            rear--;
        }
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            result.append(part);
        }
        return result.toString();
    }

    /**
     * 拆分字符串，以两位分隔。
     */
    public static String[] splitString(String string) {
        if (TextUtils.isEmpty(string)) return null;
        // A leading "0" evens out an odd length, so "ABC" splits into "0A" and "BC".
        if (string.length() % 2 != 0) string = "0" + string;
        int arrLength = string.length() / 2;
        String[] results = new String[arrLength];
        for (int i = 0; i < arrLength; i++) {
            results[i] = string.substring(i * 2, (i * 2 + 2));
        }
        return results;
    }

}
