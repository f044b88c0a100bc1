/*
 * Converts between hex strings, decimal numbers and binary strings at widths of 8, 16, 32 and 64
 * bits, and builds, splits and checks hex command strings. Hex-to-decimal methods pad the input on
 * the left with zeros to the width, parse it, then narrow it so signed variants read two's
 * complement; decimal-to-hex methods pad the digits back and uppercase them. The binary methods
 * reuse the decimal ones, the byte and text methods share hexToBytes, and getCRC16 and getChecksum
 * compute check values over a hex string's bytes.
 */
package com.draradex.local.syw.base.util;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * 16进制、10进制、2进制相关工具
 *
 */
public final class HexConversionUtils {
    /**
     * Bit widths; getHexStrLen turns each into a hex digit count, and the binary methods pad to
     * them directly.
     */
    private final static int BINARY_LENGTH_8 = 8;
    private final static int BINARY_LENGTH_16 = 16;
    private final static int BINARY_LENGTH_32 = 32;
    private final static int BINARY_LENGTH_64 = 64;

    private final static int RADIX_2 = 2;
    private final static int RADIX_16 = 16;

    /**
     * 获取16进制字符串长度
     *
     * @param binaryLength 二进制长度
     * @return 16进制字符串长度
     */
    private static int getHexStrLen(int binaryLength) {
        // Two hex digits per 8 bits: 8 gives 2, 16 gives 4, 32 gives 8, 64 gives 16.
        return binaryLength / 8 * 2;
    }

    /**
     * S8 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static int hexToDec_S8(String hexValue) {
        // Empty or null input reads as 0 here and in every hexToDec variant.
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_8));
        // BigInteger parses the padded digits and byteValue keeps the low 8 bits as signed: "FF"
        // is 255, giving -1, and "80" gives -128.
        return new BigInteger(hexValue, RADIX_16).byteValue();
    }

    /**
     * S8 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_S8(int decValue) {
        // Masking keeps the low 8 bits so negatives become two digits: -1 becomes 255, then "ff",
        // then "FF".
        decValue = decValue & 0xFF;
        String hexStr = Integer.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return hexStr.toUpperCase();
    }

    /**
     * U8 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static int hexToDec_U8(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_8));
        // "F" is padded to "0F" and parsed as 15; there is no narrowing, so results stay
        // non-negative.
        return Integer.valueOf(hexValue, RADIX_16);
    }

    /**
     * U8 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_U8(int decValue) {
        // The input is not masked, so only 0 to 255 gives exactly two digits; larger values keep
        // all their digits.
        String hexStr = Integer.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return hexStr.toUpperCase();
    }

    /**
     * S16 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static int hexToDec_S16(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_16));
        // Integer.valueOf parses the four digits as 0 to 65535 and shortValue reinterprets them as
        // signed: "FFFF" is 65535, giving -1.
        return Integer.valueOf(hexValue, RADIX_16).shortValue();
    }

    /**
     * S16 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_S16(int decValue) {
        // Masking to 16 bits turns a negative into its two's complement word: -2 becomes 65534,
        // then "FFFE".
        decValue = decValue & 0xFFFF;
        String hexStr = Integer.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return hexStr.toUpperCase();
    }

    /**
     * U16 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static int hexToDec_U16(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_16));
        // "A" is padded to "000A" and parsed as 10, keeping the full 0 to 65535 range.
        return Integer.valueOf(hexValue, RADIX_16);
    }

    /**
     * U16 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_U16(int decValue) {
        // No mask here either; 0 to 65535 gives four digits, e.g. 10 gives "000A".
        String hexStr = Integer.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return hexStr.toUpperCase();
    }

    /**
     * S32 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static int hexToDec_S32(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_32));
        // BigInteger is used because Integer.valueOf rejects "80000000" and above; intValue then
        // wraps, so "FFFFFFFF" gives -1.
        return new BigInteger(hexValue, RADIX_16).intValue();
    }

    /**
     * S32 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_S32(int decValue) {
        // Integer.toHexString already prints negatives as eight two's-complement digits, so -1
        // gives "FFFFFFFF" without a mask.
        String hexStr = Integer.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    /**
     * U32 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static long hexToDec_U32(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_32));
        // Returning a long keeps the top half positive: "FFFFFFFF" gives 4294967295 rather than
        // -1.
        return new BigInteger(hexValue, RADIX_16).longValue();
    }

    /**
     * U32 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_U32(long decValue) {
        // Only 0 to 4294967295 gives eight digits; a larger long prints more.
        String hexStr = Long.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    /**
     * S64 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static long hexToDec_S64(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_64));
        // BigInteger accepts all 16 digits, and longValue keeps the low 64 bits signed, so
        // "FFFFFFFFFFFFFFFF" gives -1.
        return new BigInteger(hexValue, RADIX_16).longValue();
    }

    /**
     * S64 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_S64(long decValue) {
        String hexStr = Long.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return hexStr.toUpperCase();
    }

    /**
     * U64 Hex --> Dec
     *
     * @param hexValue Hex
     * @return
     */
    public static long hexToDec_U64(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            return 0;
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_64));
        return new BigInteger(hexValue, RADIX_16).longValue();
    }

    /**
     * U64 Dec --> Hex
     *
     * @param decValue
     * @return
     */
    public static String decToHex_U64(long decValue) {
        // Long.toHexString prints the long's 64 bits unsigned, so -1 gives sixteen "F" digits.
        String hexStr = Long.toHexString(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return hexStr.toUpperCase();
    }

    /**
     * S8 Hex --> Binary
     *
     * @param hexValue
     * @return
     */
    public static String hexToBinary_8(String hexValue, boolean isSigned) {
        if (TextUtils.isEmpty(hexValue)) {
            return "";
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_8));
        // Since the value is masked next, both branches give the same digits: "80" reads as -128
        // or 128 and prints "10000000" either way.
        int decValue = isSigned ? hexToDec_S8(hexValue) : hexToDec_U8(hexValue);
        // Masking to the low 8 bits keeps a negative signed byte at 8 digits after padding.
        String binaryStr = Integer.toBinaryString(decValue & 0xFF);
        binaryStr = highFillZero(binaryStr, BINARY_LENGTH_8);
        return binaryStr;
    }

    /**
     * S16 Hex --> Binary
     *
     * @param hexValue
     * @return
     */
    public static String hexToBinary_16(String hexValue, boolean isSigned) {
        if (TextUtils.isEmpty(hexValue)) {
            return "";
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_16));
        int decValue = isSigned ? hexToDec_S16(hexValue) : hexToDec_U16(hexValue);
        // The 16-bit mask likewise makes both branches agree: "FFFF" gives sixteen ones whether
        // read as -1 or 65535.
        String binaryStr = Integer.toBinaryString(decValue & 0xFFFF);
        binaryStr = highFillZero(binaryStr, BINARY_LENGTH_16);
        return binaryStr;
    }

    /**
     * S32 Hex --> Binary
     *
     * @param hexValue
     * @return
     */
    public static String hexToBinary_32(String hexValue, boolean isSigned) {
        if (TextUtils.isEmpty(hexValue)) {
            return "";
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_32));
        String binaryStr;
        // A negative int already prints as 32 binary digits; the unsigned branch uses a long that
        // is never negative here, which likewise prints at most 32 digits.
        if (isSigned) {
            int decValue = hexToDec_S32(hexValue);
            binaryStr = Integer.toBinaryString(decValue);
        } else {
            long decValue = hexToDec_U32(hexValue);
            binaryStr = Long.toBinaryString(decValue);
        }
        binaryStr = highFillZero(binaryStr, BINARY_LENGTH_32);
        return binaryStr;
    }

    /**
     * S64 Hex --> Binary
     *
     * @param hexValue
     * @return
     */
    public static String hexToBinary_64(String hexValue, boolean isSigned) {
        if (TextUtils.isEmpty(hexValue)) {
            return "";
        }
        hexValue = highFillZero(hexValue, getHexStrLen(BINARY_LENGTH_64));
        String binaryStr;

        long decValue;
        if (isSigned) {
            decValue = hexToDec_S64(hexValue);
            // Long.toBinaryString prints the 64 bits unsigned, so both branches give 64 ones for
            // "FFFFFFFFFFFFFFFF".
            binaryStr = Long.toBinaryString(decValue);
        } else {
            decValue = hexToDec_U64(hexValue);
            binaryStr = Long.toBinaryString(decValue);
        }
        binaryStr = highFillZero(binaryStr, BINARY_LENGTH_64);
        return binaryStr;
    }

    /**
     * Binary --> S8 Hex
     *
     * @param binaryStr
     * @return
     * @throws NumberFormatException
     */
    public static String binaryToHex_8(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }
        // Short.valueOf reads the digits as a non-negative number, so "11111111" is 255 and both
        // branches give "FF"; more than 15 significant digits overflow a short and throw.
        int decValue = Short.valueOf(binaryStr, 2);
        String hexStr = isSigned ? decToHex_S8(decValue) : decToHex_U8(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        return hexStr.toUpperCase();
    }

    /**
     * Binary --> S16 Hex
     *
     * @param binaryStr
     * @return
     * @throws NumberFormatException
     */
    public static String binaryToHex_16(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }
        // Integer.valueOf reads the digits as non-negative: sixteen ones is 65535, printed "FFFF";
        // the signed branch masks to 16 bits, the unsigned one does not.
        int decValue = Integer.valueOf(binaryStr, 2);
        String hexStr = isSigned ? decToHex_S16(decValue) : decToHex_U16(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        return hexStr.toUpperCase();
    }

    /**
     * Binary --> S32 Hex
     *
     * @param binaryStr
     * @return
     * @throws NumberFormatException
     */
    public static String binaryToHex_32(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }
        String hexStr;
        if (isSigned) {
            // Parsing as long and casting lets a 32-digit string with the top bit set through,
            // which Integer parsing would reject: 32 ones is 4294967295, cast to -1, printed
            // "FFFFFFFF".
            int decValue = (int) Long.parseLong(binaryStr, 2);
            hexStr = decToHex_S32(decValue);
        } else {
            long decValue = Long.valueOf(binaryStr, 2);
            hexStr = decToHex_U32(decValue);
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    /**
     * Binary --> S64 Hex
     *
     * @param binaryStr
     * @return
     * @throws NumberFormatException
     */
    public static String binaryToHex_64(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }
        // BigInteger accepts a 64-digit string with the top bit set, which Long.valueOf would
        // reject, and longValue keeps the low 64 bits.
        long decValue = new BigInteger(binaryStr, 2).longValue();
        String hexStr = isSigned ? decToHex_S64(decValue) : decToHex_U64(decValue);
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        return hexStr.toUpperCase();
    }

    /**
     * Dec --> Binary 8位
     *
     * @param decValue
     * @return
     */
    public static String decToBinary_8(int decValue) {
        // Only 0 to 255 gives exactly 8 digits; padding adds zeros but never trims.
        String binaryStr = Integer.toBinaryString(decValue);
        binaryStr = highFillZero(binaryStr, BINARY_LENGTH_8);
        return binaryStr;
    }

    /**
     * Dec --> Binary 16位
     *
     * @param decValue
     * @return
     */
    public static String decToBinary_16(int decValue) {
        String binaryStr = Integer.toBinaryString(decValue);
        binaryStr = highFillZero(binaryStr, BINARY_LENGTH_16);
        return binaryStr;
    }

    /**
     * Dec --> Binary 32位
     *
     * @param decValue
     * @return
     */
    public static String decToBinary_32(int decValue) {
        String binaryStr = Integer.toBinaryString(decValue);
        binaryStr = highFillZero(binaryStr, BINARY_LENGTH_32);
        return binaryStr;
    }

    /**
     * Binary8 --> Dec
     *
     * @param binaryStr
     * @return
     * @throws NumberFormatException
     */
    public static int binaryToDec_8(String binaryStr) throws NumberFormatException {
        if (TextUtils.isEmpty(binaryStr)) {
            return 0;
        }
        // The digits are read as a non-negative number, so "10000000" gives 128, not -128.
        return Short.valueOf(binaryStr, 2).shortValue();
    }

    /**
     * Binary16 --> Dec
     *
     * @param binaryStr
     * @return
     * @throws NumberFormatException
     */
    public static int binaryToDec_16(String binaryStr) throws NumberFormatException {
        if (TextUtils.isEmpty(binaryStr)) {
            return 0;
        }
        // Read unsigned too: sixteen ones give 65535.
        return Integer.valueOf(binaryStr, 2);
    }

    /**
     * Binary32 --> Dec
     *
     * @param binaryStr
     * @return
     * @throws NumberFormatException
     */
    public static long binaryToDec_32(String binaryStr) throws NumberFormatException {
        if (TextUtils.isEmpty(binaryStr)) {
            return 0;
        }
        // A long holds 32 ones as 4294967295 where an int parse would throw.
        return Long.valueOf(binaryStr, 2);
    }

    /**
     * 获取二进制中某一bit的值
     *
     * @param binaryStr Binary
     * @param lowIndex  二进制中的索引
     * @return
     */
    public static boolean getBitValue(String binaryStr, int lowIndex) {
        // Null or empty input and an out-of-range index both read as false.
        if (TextUtils.isEmpty(binaryStr)) return false;
        if (lowIndex < 0 || lowIndex > binaryStr.length() - 1) return false;
        // lowIndex counts from the rightmost digit: in "0100", index 2 maps to position 4 - 1 - 2
        // = 1, which is "1", so the result is true.
        int realHighIndex = binaryStr.length() - 1 - lowIndex;

        String realValue = binaryStr.substring(realHighIndex, realHighIndex + 1);
        if ("1".equals(realValue)) return true;
        return false;
    }

    /**
     * 设置二进制中某一bit的值
     *
     * @param binaryStr    Binary
     * @param lowIndex     二进制中的索引
     * @param isEffectCurr 设置的值，true为1，false为0
     * @return
     */
    public static String setBitValue(String binaryStr, int lowIndex, boolean isEffectCurr) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }
        // An out-of-range index returns the input unchanged; empty input returns an empty string.
        if (lowIndex < 0 || lowIndex > binaryStr.length() - 1) {
            return binaryStr;
        }
        StringBuilder sb = new StringBuilder(binaryStr);
        // Same right-to-left indexing as getBitValue: setting index 0 of "0100" to true gives
        // "0101".
        int realHighIndex = binaryStr.length() - 1 - lowIndex;
        sb.replace(realHighIndex, realHighIndex + 1, isEffectCurr ? "1" : "0");

        return sb.toString();
    }

    /**
     * Hex转byte数组
     *
     * @param hexString 十六进制字符串
     * @return
     */
    public static byte[] hexToBytes(String hexString) {
        // Empty or null input gives an empty array rather than null.
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        int len = hexString.length();
        byte[] bytes;
        // An odd digit count gets a leading zero so every byte has two digits: "ABC" becomes
        // "0ABC", giving 0x0A and 0xBC.
        if (len % 2 == 1) {
            bytes = new byte[(len + 1) / 2];
            hexString = "0" + hexString;
            len++;
        } else {
            bytes = new byte[len / 2];
        }

        for (int i = 0, index = 0; i < len; i += 2, index++) {
            bytes[index] = hexToByte(hexString.substring(i, i + 2));
        }
        return bytes;
    }

    /**
     * Hex转byte
     *
     * @param hexString 十六进制字符串
     * @return
     */
    private static byte hexToByte(String hexString) {
        // parseInt yields 0 to 255 and the cast keeps the low 8 bits, so "FF" becomes byte -1;
        // non-hex digits throw NumberFormatException.
        return (byte) Integer.parseInt(hexString, RADIX_16);
    }

    /**
     * byte数组转Hex
     *
     * @param bytes byte数组
     * @return
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        String hex;
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking stops a negative byte from sign-extending: byte -1 gives "ff", not
            // "ffffffff"; single digits get a leading zero, and the result is uppercased.
            hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Hex转Text
     *
     * @param hexString 十六进制字符串
     * @return
     */
    public static String hexToText(String hexString) {
        byte[] bytes = hexToBytes(hexString);
        if (bytes.length == 0) {
            return "";
        }
        // The bytes are decoded with the platform default charset, matching getBytes in textToHex.
        return new String(bytes);
    }

    /**
     * Text转Hex
     */
    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] chars = text.getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte aChar : chars) {
            // Each byte of the text, in the charset hexToText reads, is padded to two digits, so
            // the result splits back evenly.
            String hex = Integer.toHexString(aChar & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        // Unlike most methods here, the result keeps Integer.toHexString's lowercase digits.
        return sb.toString();
    }

    /**
     * 获取CRC16
     *
     * @param CRCString Hex
     * @return U16 Hex
     */
    public static String getCRC16(String CRCString) {
        if (TextUtils.isEmpty(CRCString)) {
            return "";
        }
        byte[] bytes = hexToBytes(CRCString);
        if (bytes.length == 0) {
            return "";
        }
        // This is the CRC-16 used by Modbus: start value 0xFFFF and the reflected polynomial
        // 0xA001, processed low bit first.
        int CRC = 0xFFFF;
        int POLYNOMIAL = 0xA001;
        int i, j;
        for (i = 0; i < bytes.length; i++) {
            // Each byte is XORed into the low 8 bits; the mask stops a negative byte from flipping
            // the upper bits.
            CRC ^= 0x000000FF & bytes[i];
            for (j = 0; j < 8; j++) {
                // For each of the 8 bits, shift right and XOR in the polynomial when the bit
                // shifted out was 1.
                if ((CRC & 0x00000001) != 0) {
                    CRC >>= 1;
                    CRC ^= POLYNOMIAL;
                } else
                    CRC >>= 1;
            }
        }
        // CRC stays within 16 bits, so the result is always four uppercase digits, high byte
        // first; reverseHex swaps the two bytes.
        return HexConversionUtils.decToHex_U16(CRC);
    }

    /**
     * Adds each two-digit byte value and keeps the sum modulo 256, returned as two lowercase hex
     * digits: "0102FF" sums to 258, giving "02".
     */
    public static String getChecksum(String checksumContent) {
        if (TextUtils.isEmpty(checksumContent)) {
            return "";
        }
        int checksum = 0;
        // The input must have an even length; an odd one makes the last substring run past the end
        // and throw.
        for (int i = 0, len = checksumContent.length(); i < len; i += 2) {
            String str = checksumContent.substring(i, i + 2);
            checksum += Integer.parseInt(str, 16);
        }
        // checksum is never negative, so the remainder is 0 to 255 and pads to exactly two digits.
        String checksumHex = Integer.toHexString(checksum % 256);
        return checksumHex.length() < 2 ? "0" + checksumHex : checksumHex;
    }

    /**
     * 高位补零
     *
     * @param content
     * @param maxLength
     * @return
     */
    private static String highFillZero(String content, int maxLength) {
        // Returns content as is when it already meets maxLength, case unchanged; only padded
        // results are uppercased.
        int len = content.length();
        if (len >= maxLength) {
            return content;
        }
        int diff = maxLength - len;
        StringBuilder str = new StringBuilder(content);
        for (int i = 0; i < diff; i++) {
            str.insert(0, "0");
        }
        return str.toString().toUpperCase();
    }

    /***
     * hex 高低位反转
     * 9ED4 -->D49E
     */
    public static String reverseHex(String inputV) {
        // Reverses byte order, not digit order: "9ED4" splits into "9E" and "D4" and is rejoined
        // as "D49E"; an odd length is zero-padded first and empty input gives null.
        String[] arr = splitString(inputV);
        if (arr == null || arr.length == 0) {
            return null;
        }
        int j = arr.length - 1;
        for (int i = 0; i < j; i++, j--) {
            String temp = arr[j];
            arr[j] = arr[i];
            arr[i] = temp;
        }
        StringBuilder result = new StringBuilder();
        for (String str : arr) {
            result.append(str);
        }
        return result.toString();
    }

    /**
     * 字符串分割，默认每2位截取
     *
     * @param command
     * @return
     */
    public static String[] splitString(String command) {
        if (TextUtils.isEmpty(command)) {
            return null;
        }
        // An odd length gets a leading zero so each piece is one whole byte: "ABC" gives "0A" and
        // "BC".
        if (command.length() % 2 != 0) {
            command = "0" + command;
        }
        String[] commands = new String[command.length() / 2];
        int start;
        int end;
        for (int i = 0; i < commands.length; i++) {
            start = i * 2;
            end = start + 2;
            commands[i] = command.substring(start, end);
        }
        return commands;
    }

    /**
     * 字符串分割，默认每4位截取
     *
     * @param command
     * @return
     */
    public static String[] splitString2(String command) {
        if (TextUtils.isEmpty(command)) {
            return null;
        }
        // The leading zeros bring the length up to a multiple of four, one 16-bit word per piece:
        // "ABCDE" becomes "000ABCDE", giving "000A" and "BCDE".
        if (command.length() % 4 == 1) {
            command = "000" + command;
        } else if (command.length() % 4 == 2) {
            command = "00" + command;
        } else if (command.length() % 4 == 3) {
            command = "0" + command;
        }
        String[] commands = new String[command.length() / 4];
        int start;
        int end;
        for (int i = 0; i < commands.length; i++) {
            start = i * 4;
            end = start + 4;
            commands[i] = command.substring(start, end);
        }
        return commands;
    }

    /**
     * 格式化指令数组
     *
     * @param command 数组
     * @return 16进制字符串
     */
    public static String formatStringArray(String[] command) {
        String result;
        if (command == null || command.length == 0) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String aCommand : command) {
                // Null entries add nothing and the pieces are joined with no separator, so {"0a",
                // null, "0b"} gives "0A0B".
                sb.append(aCommand == null ? "" : aCommand.toUpperCase());
            }
            result = sb.toString().trim();
        }
        return result;
    }

    /**
     * 格式化打印的数组
     *
     * @param command 数组
     * @return 字符串
     */
    public static String formatPrintArray(String[] command) {
        String result;
        if (command == null || command.length == 0) {
            result = "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (String aCommand : command) {
                // Each piece is followed by a space and the last one is trimmed: {"0a", "0b"}
                // gives "0A 0B".
                sb.append(aCommand == null ? "" : aCommand.toUpperCase()).append(" ");
            }
            result = sb.toString().trim();
        }
        return result;
    }

    /**
     * 格式化打印的数组
     *
     * @param command 字符串
     * @return 格式化后的字符串
     */
    public static String formatPrintString(String command) {
        // Splits into bytes first, so "a0b" becomes "0A 0B"; empty input gives an empty string.
        return formatPrintArray(HexConversionUtils.splitString(command));
    }
}
