/*
 * Converts between hex strings, signed and unsigned integers of 8, 16, 32 and 64 bits, binary
 * strings, byte arrays and text, and computes a CRC16 and an additive checksum over hex-encoded
 * frames. Hex-to-number methods first left-pad the input with zeros to the width's digit count
 * through highFillZero and getHexStrLen, then parse it and narrow the value so that the sign of
 * the chosen width applies. Number-to-hex methods mask or format the value, upper-case it and pad
 * it back to full width. The binary converters chain through these decimal conversions, and the
 * byte, checksum and reverse helpers split hex text into two-digit pairs. All methods are static
 * and share no mutable state.
 */
package com.draradex.localmode.deye_5406_wifi.util;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * 字符(字符串)，十进制，十六进制，二进制(字符串)转换
 */
public final class HexConversionUtils {

    // 进制
    // 16
    private static final int RADIX_16 = 16;
    // 2
    private static final int RADIX_2 = 2;

    // 位宽
    // 8
    private static final int BINARY_LENGTH_8 = 8;
    // 16
    private static final int BINARY_LENGTH_16 = 16;
    // 32
    private static final int BINARY_LENGTH_32 = 32;
    // 64
    private static final int BINARY_LENGTH_64 = 64;

    /**
     * 空字符串
     */
    private static final String NONE = "";

    /**
     * 根据bit值，获取hex字符串实质显示的长度
     *
     * @param bits 位宽
     * @return 所占的长度字符串长度
     */
    private static int getHexStrLen(int bits) {
        // Two hex digits per byte: 8 bits gives 2, 16 gives 4, 32 gives 8 and 64 gives 16; integer
        // division drops any bits short of a whole byte.
        return bits / 8 * 2;
    }

    /**
     * 16进制（带符号8位）转10进制.
     *
     * @param str 16进制字符串
     * @return int
     */
    public static int hexToDec_S8(String str) {
        // Null or empty input yields 0 instead of a parse error; the other hexToDec methods do the
        // same.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_8));

        // After padding, "F" becomes "0F". BigInteger reads the text as a non-negative number, and
        // byteValue keeps only the low 8 bits read as signed, so "FF" gives -1 and "7F" gives 127.
        BigInteger bigInteger = new BigInteger(str, RADIX_16);
        // 按带符号byte取值
        return bigInteger.byteValue();
    }

    /**
     * 10进制（带符号8位）转16进制.
     *
     * @param dec 10进制数值
     * @return string hex字符串
     */
    public static String decToHex_S8(int dec) {
        String hex;

        // Masking keeps the low 8 bits, so a negative value becomes its two's-complement byte: -1
        // becomes 255 and is written "FF", -128 becomes 128 and is written "80".
        int num = dec & 0xff;// num:255 二进制1111 1111

        // toHexString writes no leading zeros and uses lower-case letters, so 5 gives "5", which
        // the padding step turns into "05".
        hex = Integer.toHexString(num);// 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_8));

        return hex;
    }

    /**
     * 16进制（无符号8位）转10进制.
     *
     * @param str 16进制字符串
     * @return int
     */
    public static int hexToDec_U8(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_8));

        // Integer.valueOf reads the digits as unsigned, so "FF" gives 255; non-hex characters
        // throw NumberFormatException.
        return Integer.valueOf(str, RADIX_16);
    }

    /**
     * 10进制（无符号8位）转16进制.
     *
     * @param num 10进制数值
     * @return hex字符串
     */
    public static String decToHex_U8(int num) {
        String hex;

        // The value is not masked, so two digits result only for 0..255; for example 200 gives
        // "c8", then "C8".
        hex = Integer.toHexString(num); // 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_8));

        return hex;
    }

    /**
     * 16进制（带符号16位）转10进制.
     *
     * @param str 16进制字符串
     * @return int
     */
    public static int hexToDec_S16(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_16));

        // Four digits parse to 0..65535; the cast to short then reads bit 15 as the sign, so
        // "FFFE" gives 65534 and then -2, and "8000" gives -32768.
        int num = Integer.valueOf(str, RADIX_16);
        // 按带符号short取值
        return (short) num;
    }

    /**
     * 10进制（带符号16位）转16进制.
     *
     * @param num 10进制数值
     * @return string hex字符串
     */
    public static String decToHex_S16(int num) {
        String hex;

        // Keeps the low 16 bits, so -2 becomes 65534 and is written "FFFE".
        num = num & 0xffff;// num:65535 二进制1111 1111 1111 1111

        hex = Integer.toHexString(num);// 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_16));

        return hex;
    }

    /**
     * 16进制（无符号16位）转10进制.
     *
     * @param str 16进制字符串
     * @return int
     */
    public static int hexToDec_U16(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_16));

        // The result is unsigned: "FFFF" gives 65535.
        return Integer.valueOf(str, RADIX_16);
    }

    /**
     * 10进制（无符号16位）转16进制.
     *
     * @param num 10进制数值
     * @return hex字符串
     */
    public static String decToHex_U16(int num) {
        String hex;

        // Unmasked like decToHex_U8, so four digits result only for 0..65535; 4660 gives "1234".
        hex = Integer.toHexString(num); // 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_16));

        return hex;
    }

    /**
     * 16进制（带符号32位）转10进制.
     *
     * @param str 16进制字符串
     * @return int
     */
    public static int hexToDec_S32(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_32));

        // BigInteger accepts eight digits up to "FFFFFFFF", which Integer.valueOf would reject as
        // above Integer.MAX_VALUE; intValue then keeps the low 32 bits as signed, so "FFFFFFFF"
        // gives -1.
        BigInteger bigInteger = new BigInteger(str, RADIX_16);

        return bigInteger.intValue();
    }

    /**
     * 10进制（带符号32位）转16进制.
     *
     * @param num 10进制数值
     * @return string hex字符串
     */
    public static String decToHex_S32(int num) {
        String hex;

        // Integer.toHexString writes the 32-bit two's-complement pattern, so -1 gives "ffffffff"
        // without any masking.
        hex = Integer.toHexString(num);// 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_32));

        return hex;
    }

    /**
     * 16进制（无符号32位）转10进制.
     *
     * @param str 16进制字符串
     * @return long
     */
    public static long hexToDec_U32(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_32));

        BigInteger bigInteger = new BigInteger(str, RADIX_16);

        // A long holds the whole unsigned 32-bit range, so "FFFFFFFF" gives 4294967295.
        return bigInteger.longValue();
    }

    /**
     * 10进制（无符号32位）转16进制.
     *
     * @param num 10进制数值
     * @return hex字符串
     */
    public static String decToHex_U32(long num) {
        String hex;

        // Values from 0 to 4294967295 take at most eight digits; 4294967295 gives "FFFFFFFF".
        hex = Long.toHexString(num);// 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_32));

        return hex;
    }

    /**
     * 16进制（带符号64位）转10进制.
     *
     * @param str 16进制字符串
     * @return long
     */
    public static long hexToDec_S64(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_64));

        BigInteger bigInteger = new BigInteger(str, RADIX_16);

        // longValue keeps the low 64 bits in two's complement, so sixteen F digits give -1.
        return bigInteger.longValue();
    }

    /**
     * 10进制（带符号64位）转16进制.
     *
     * @param num 10进制数值
     * @return string hex字符串
     */
    public static String decToHex_S64(long num) {
        String hex;

        // Long.toHexString writes the 64-bit two's-complement pattern, so -1 gives sixteen "F"
        // digits.
        hex = Long.toHexString(num);// 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_64));

        return hex;
    }

    /**
     * 16进制（无符号64位）转10进制.
     *
     * @param str 16进制字符串
     * @return long
     */
    public static long hexToDec_U64(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_64));

        BigInteger bigInteger = new BigInteger(str, RADIX_16);

        return bigInteger.longValue();
    }

    /**
     * 10进制（无符号64位）转16进制.
     *
     * @param num 10进制数值
     * @return hex字符串
     */
    public static String decToHex_U64(long num) {
        String hex;

        // Long.toHexString treats the bits as unsigned, so the digits match the bit pattern that
        // hexToDec_U64 parsed.
        hex = Long.toHexString(num);// 转为16进制

        // 大写字母
        hex = hex.toUpperCase();

        // 高位补0, 计算，补齐
        hex = highFillZero(hex, getHexStrLen(BINARY_LENGTH_64));

        return hex;
    }

    // ================================
    // 十六进制字符转换
    // ================================
    /**
     * 16进制（带符号/无符号8位）转2进制.
     *
     * @param str    16进制字符串
     * @param signed true：带符号；false：无符号
     * @return 2进制字符串
     */
    public static String hexToBinary_8(String str, boolean signed) {
        // Empty input gives an empty string, not eight zeros.
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_8));

        int dec;

        if (signed) {
            // The signed result is masked back to 0..255 so that toBinaryString prints at most
            // eight bits rather than 32. "FF" gives -1, masked to 255, printed "11111111", so both
            // branches give the same bits.
            dec = hexToDec_S8(str) & 0xff;
        } else {
            dec = hexToDec_U8(str);
        }

        // toBinaryString drops leading zeros: 5 gives "101", which the padding step turns into
        // "00000101".
        String binaryString = Integer.toBinaryString(dec);

        // 高位补0, 计算，补齐
        binaryString = highFillZero(binaryString, BINARY_LENGTH_8);

        return binaryString;
    }

    /**
     * 16进制（带符号/无符号16位）转2进制.
     *
     * @param str    16进制字符串
     * @param signed true：带符号；false：无符号
     * @return 2进制字符串
     */
    public static String hexToBinary_16(String str, boolean signed) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_16));

        int dec;

        if (signed) {
            // Same masking at 16 bits: "FFFE" gives -2, masked to 65534, printed as fifteen ones
            // followed by a zero.
            dec = hexToDec_S16(str) & 0xffff;
        } else {
            dec = hexToDec_U16(str);
        }

        String binaryString = Integer.toBinaryString(dec);

        // 高位补0, 计算，补齐
        binaryString = highFillZero(binaryString, BINARY_LENGTH_16);

        return binaryString;
    }

    /**
     * 16进制（带符号/无符号32位）转2进制.
     *
     * @param str    16进制字符串
     * @param signed true：带符号；false：无符号
     * @return 2进制字符串
     */
    public static String hexToBinary_32(String str, boolean signed) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_32));

        String binaryString;

        // For negative ints Integer.toBinaryString already prints all 32 bits; the unsigned long
        // path prints the same pattern. "80000000" gives -2147483648 signed and 2147483648
        // unsigned, and both print a 1 followed by 31 zeros.
        if (signed) {
            int dec = hexToDec_S32(str);

            binaryString = Integer.toBinaryString(dec);
        } else {
            long dec = hexToDec_U32(str);

            binaryString = Long.toBinaryString(dec);
        }

        // 高位补0, 计算，补齐
        binaryString = highFillZero(binaryString, BINARY_LENGTH_32);

        return binaryString;
    }

    /**
     * 16进制（带符号/无符号64位）转2进制.
     *
     * @param str    16进制字符串
     * @param signed true：带符号；false：无符号
     * @return 2进制字符串
     */
    public static String hexToBinary_64(String str, boolean signed) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_64));

        long dec;

        if (signed) {
            dec = hexToDec_S64(str);
        } else {
            dec = hexToDec_U64(str);
        }

        // Long.toBinaryString prints all 64 bits of a negative value, so a signed -1 becomes 64
        // ones.
        String binaryString = Long.toBinaryString(dec);

        // 高位补0, 计算，补齐
        binaryString = highFillZero(binaryString, BINARY_LENGTH_64);

        return binaryString;
    }

    /**
     * 2进制（带符号/无符号8位）转16进制.
     *
     * @param str    2进制（BINARY_LENGTH_8）字符串
     * @param signed true：带符号；false：无符号
     * @return hex字符串
     */
    public static String binaryToHex_8(String str, boolean signed) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // Short.valueOf reads the binary text as a positive number up to 32767; "11111111" gives
        // 255, which decToHex_S8 masks and decToHex_U8 writes unchanged, so both give "FF".
        short dec = Short.valueOf(str, RADIX_2);

        if (signed) {
            str = decToHex_S8(dec);
        } else {
            str = decToHex_U8(dec);
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_8));

        str = str.toUpperCase();

        return str;
    }

    /**
     * 2进制（带符号/无符号16位）转16进制.
     *
     * @param str    2进制（BINARY_LENGTH_16）字符串
     * @param signed true：带符号；false：无符号
     * @return hex字符串
     */
    public static String binaryToHex_16(String str, boolean signed) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // "1111111111111110" parses to 65534; decToHex_S16 masks it and decToHex_U16 writes it,
        // and both give "FFFE".
        int dec = Integer.valueOf(str, RADIX_2);

        if (signed) {
            str = decToHex_S16(dec);
        } else {
            str = decToHex_U16(dec);
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_16));

        str = str.toUpperCase();

        return str;
    }

    /**
     * 2进制（带符号/无符号32位）转16进制.
     *
     * @param str    2进制（BINARY_LENGTH_32）字符串
     * @param signed true：带符号；false：无符号
     * @return hex字符串
     */
    public static String binaryToHex_32(String str, boolean signed) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        if (signed) {
            // Parsing through Long lets a 32-digit string with the top bit set be read, since it
            // is above Integer.MAX_VALUE. intValue keeps the low 32 bits as signed, so 32 ones
            // give -1 and then "FFFFFFFF".
            int dec = Long.valueOf(str, RADIX_2).intValue();

            str = decToHex_S32(dec);
        } else {
            // The unsigned path keeps the long, so 32 ones give 4294967295, also written
            // "FFFFFFFF".
            long dec = Long.valueOf(str, RADIX_2);

            str = decToHex_U32(dec);
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_32));

        str = str.toUpperCase();

        return str;
    }

    /**
     * 2进制（带符号/无符号64位）转16进制.
     *
     * @param str    2进制（BINARY_LENGTH_64）字符串
     * @param signed true：带符号；false：无符号
     * @return hex字符串
     */
    public static String binaryToHex_64(String str, boolean signed) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // BigInteger accepts 64 digits with the top bit set, which Long.valueOf would reject as
        // above Long.MAX_VALUE; longValue then keeps the low 64 bits.
        long dec = new BigInteger(str, RADIX_2).longValue();

        if (signed) {
            str = decToHex_S64(dec);
        } else {
            str = decToHex_U64(dec);
        }

        // 补位
        str = highFillZero(str, getHexStrLen(BINARY_LENGTH_32));

        str = str.toUpperCase();

        return str;
    }

    // ==========================================
    // 获取/设置某位（注意：第0位为最低位，即字符串最后一位；第1位为倒数第2位）
    // ==========================================
    public static boolean getBitValue(String str, int offset) {
        // Bits are counted from the right end of the string. Null or empty input and an offset
        // outside the string read as false rather than throwing.
        if (TextUtils.isEmpty(str) || offset < 0 || offset > (str.length() - 1)) {
            return false;
        }

        // For "0100" with offset 2, start is 4 - 1 - 2 = 1, so the character at index 1, '1', is
        // read.
        int start = str.length() - 1 - offset;
        int end = start + 1;

        String dstStr = str.substring(start, end);

        // Any character other than '1' counts as false.
        return "1".equals(dstStr);
    }

    /**
     * Returns a copy of the bit string with one position, counted from the right as in
     * getBitValue, set to '1' or '0'. Empty input gives an empty string, and an out-of-range
     * offset returns the input unchanged.
     */
    public static String setBitValue(String str, int offset, boolean bitValue) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        // 无效值，不处理
        if (offset < 0 || offset > (str.length() - 1)) {
            return str;
        }

        StringBuilder stringBuilder = new StringBuilder(str);

        // Uses the same right-to-left index as getBitValue: for "0000" with offset 0 and bitValue
        // true, index 3 is replaced, giving "0001".
        int start = str.length() - 1 - offset;
        int end = start + 1;

        String newStr = bitValue ? "1" : "0";

        stringBuilder.replace(start, end, newStr);

        return stringBuilder.toString();
    }

    // ================================
    // 字节字符转换
    // ================================
    /**
     * 将16进制字符串转换为byte[]
     *
     * @param str str
     * @return byte[]
     */
    public static byte[] hexToBytes(String str) {
        // A zero-length array is the only empty result, and hexToText checks for it.
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }

        int length = str.length();

        byte[] bytes;

        // 处理奇数的情况（第一个补零）
        if (length % 2 == 1) {
            // 补位
            str = "0" + str;

            // Length is read again after padding so that the loop covers the added digit: "ABC"
            // becomes "0ABC", four digits, which give the bytes 0x0A and 0xBC.
            length = str.length();

            bytes = new byte[length / 2];
        } else {// 处理偶数的情况
            bytes = new byte[length / 2];
        }

        int startIndex;
        startIndex = 0;
        for (int i = startIndex, j = 0; i < length; i = i + 2, j++) {
            // Each two-digit pair is parsed and narrowed to a byte, so "FF" is stored as -1; a
            // non-hex pair throws NumberFormatException.
            bytes[j] = hexToByte(str.substring(i, i + 2));
        }

        return bytes;
    }

    /**
     * 字节转全大写十六进制字符串 (0~F)
     *
     * @param buf buf
     * @return String
     */
    public static String bytesToHex(byte[] buf) {
        if (buf == null || buf.length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        String hex;

        for (byte b : buf) {
            // Masking with 0xff turns a negative byte into 0..255, so -1 prints as "ff". One-digit
            // results such as "a" for 10 get a leading zero to keep two digits per byte.
            hex = Integer.toHexString(b & 0xff);

            if (hex.length() < getHexStrLen(BINARY_LENGTH_8)) {
                hex = '0' + hex;
            }

            stringBuilder.append(hex);
        }

        // Upper-casing once at the end covers every appended pair.
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 将一个16进制形式的字符串转换成一个字符串
     *
     * @param value String
     * @return String
     */
    public static String hexToText(String value) {
        byte[] buffer = hexToBytes(value);
        if (buffer.length == 0) {
            return "";
        }

        // new String(byte[]) decodes the bytes with the platform default charset.
        return new String(buffer);
    }

    /**
     * 文本转16进制字符串
     *
     * @param value 文本
     * @return String
     */
    public static String textToHex(String value) {
        if (TextUtils.isEmpty(value)) {
            return NONE;
        }

        // Digits come from each UTF-16 char code, not from an encoded byte, and are lower-case:
        // 'A' gives "41", and a code above 0xFF gives more than two digits.
        char[] chars = value.toCharArray();

        StringBuilder stringBuilder = new StringBuilder();

        for (char c : chars) {
            // Each char is written as its code in hex, padded so that codes below 0x10 take two
            // digits.
            String hex = Integer.toHexString(c);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }

        return stringBuilder.toString();
    }

    /**
     * 获取CRC16校验码
     *
     * @param str 不带CRC校验码的指令
     * @return CRC校验码
     */
    public static String getCRC16(String str) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        byte[] data = HexConversionUtils.hexToBytes(str);

        if (data.length == 0) {
            return "";
        }

        // Reflected CRC-16 with polynomial 0xA001 and initial value 0xFFFF, matching the
        // CRC-16/MODBUS parameters. For each bit, the register shifts right, and the polynomial is
        // XORed in when the bit shifted out was 1.
        int crcResult = 0xffff;

        for (byte aData : data) {
            // The & 0xff avoids sign extension, so the byte -1 XORs in 0xFF and not 0xFFFFFFFF.
            crcResult = crcResult ^ (aData & 0xff);
            for (int j = 0; j < 8; j++) {
                if ((crcResult & 0x00000001) != 0) {
                    crcResult = (crcResult >> 1) ^ 0xa001;
                } else {
                    crcResult = crcResult >> 1;
                }
            }
        }

        // The register starts at 0xFFFF and only shifts right or XORs 16-bit values, so it stays
        // within 16 bits and decToHex_U16 always gives four upper-case digits.
        return HexConversionUtils.decToHex_U16(crcResult);
    }

    /**
     * 获取校验和
     *
     * @param str 不带校验和的指令
     * @return 校验和
     */
    public static String getChecksum(String str) {
        if (TextUtils.isEmpty(str)) {
            return NONE;
        }

        int length = str.length();
        int sum = 0;
        int start = 0;

        int dec;

        while (start < length) {
            // The input needs an even digit count: with an odd length, the last substring runs
            // past the end and throws StringIndexOutOfBoundsException.
            dec = Integer.parseInt(str.substring(start, start + 2), RADIX_16);

            sum += dec;

            start += 2;
        }

        // sum % 256 keeps the low byte: "FF01" sums to 256, which gives 0 and then "00". This
        // result stays lower-case, unlike most hex outputs here.
        str = Integer.toHexString(sum % 256); // 转为16进制

        if (str.length() < getHexStrLen(BINARY_LENGTH_8)) {
            str = '0' + str;
        }

        return str;
    }

    /**
     * 将字符串高位补0
     *
     * @param str   指定字符串
     * @param width 最终字符串宽度
     * @return String
     */
    private static String highFillZero(String str, int width) {
        int length = str.length();

        // A string already at or beyond the width comes back untouched, neither truncated nor
        // upper-cased; only padded strings pass through toUpperCase.
        if (length >= width) {
            return str;
        }

        int fillLength = width - length;

        StringBuilder fill = new StringBuilder(str);

        for (int i = 0; i < fillLength; i++) {
            // "F" with width 2 gets one zero, giving "0F".
            fill.insert(0, "0");
        }

        return fill.toString().toUpperCase();
    }

    /**
     * 反转十六进制字符串
     *
     * @param str String
     * @return String
     */
    public static String reverseHex(String str) {
        // Reverses the order of two-digit bytes, not of characters: "1234AB" becomes "AB3412". An
        // odd length first gets a leading zero, so "ABC" becomes "BC0A".
        String[] value = splitString(str);

        if (value == null || value.length == 0) {
            // Null or empty input returns null, not an empty string.
            return null;
        }

        // 数组长度
        int length = value.length;

        // Swaps pairs from both ends toward the middle; with an odd count the centre pair stays in
        // place.
        for (int index = 0, last = length - 1; index < last; index++, last--) {
            String temp = value[last];
            value[last] = value[index];
            value[index] = temp;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (String aValue : value) {
            stringBuilder.append(aValue);
        }

        return stringBuilder.toString();
    }

    /**
     * 将十六进制字符串拆分为字节数组
     *
     * @param str String
     * @return String[]
     */
    public static String[] splitString(String str) {
        // Null or empty input returns null rather than an empty array.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // 处理奇数的情况
        if (str.length() % 2 != 0) {
            // 一个字节补零（一个字节由2个hex字符组成）
            str = '0' + str;
        }

        int length = str.length() / 2;
        String[] value = new String[length];

        for (int index = 0; index < length; index++) {
            // "0ABC" gives a length of 2 and the pairs "0A" and "BC".
            value[index] = str.substring(2 * index, 2 * index + 2);
        }

        return value;
    }

    /**
     * 指定一个十六进制字符串，转为一个byte数值
     *
     * @param hexStr String
     * @return byte
     */
    private static byte hexToByte(String hexStr) {
        int value = Integer.parseInt(hexStr, RADIX_16);

        // The cast keeps the low 8 bits, so "80" (128) becomes -128.
        return (byte) value;
    }
}
