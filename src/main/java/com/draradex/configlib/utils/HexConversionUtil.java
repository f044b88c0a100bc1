package com.draradex.configlib.utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * <p>
 * 16进制转化工具类
 * </p>
 *
 */
public final class HexConversionUtil {
    /**
     * Radix for every hex parse in this class; the digit strings are expected without a "0x"
     * prefix.
     */
    private static int RADIX_16 = 16;
    private static int RADIX_2 = 2;

    private static final int BINARY_LENGTH_8 = 8;
    private static final int BINARY_LENGTH_16 = 16;
    private static final int BINARY_LENGTH_32 = 32;
    private static final int BINARY_LENGTH_64 = 64;

    public static final String NONE = "";

    /**
     * 根据数据位取得16进制字符串的长度
     *
     * @param bitSize int 数据位数
     * @return int 16进制字符串的长度
     */
    private static int getHexStrLen(int bitSize) {
        // Converts a bit width to a hex digit count, two digits per byte: 8 gives 2, 16 gives 4,
        // 32 gives 8, 64 gives 16.
        return bitSize / 8 * 2;
    }

    /************************** 16进制转10进制 ************************************/

    /**
     * 将I8型的16进制数据转化为十进制的数据
     *
     * @param hex String 需要转化为10 进制的字符 不以“0x”开头
     * @return int 十进制数
     */
    public static int hexToDec_I8(String hex) {
        // Empty or null input reads as 0 rather than throwing.
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        // Left-pads to two digits before parsing, so "F" is read as "0F".
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(8));
        BigInteger dec = new BigInteger(hex, RADIX_16);

        // byteValue keeps only the low 8 bits as a signed byte, so "FF" gives -1 and "80" gives
        // -128.
        return dec.byteValue();
    }

    /**
     * 十进制为I8 16进制
     *
     * @param dec int 需要转化为16 进制的字符
     * @return String 16进制数 大写
     */
    public static String decToHex_I8(int dec) {
        // Masking with 0xff keeps only the low byte, so -1 becomes "ff" instead of "ffffffff"
        // before padding.
        String hex = Integer.toHexString(dec & 0xff);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(8));
        return hex.toUpperCase();
    }

    /**
     * 将16进制数据转化为十进制的数据 （一个字节）
     *
     * @param hex String 需要转化为10 进制的字符 不以“0x”开头
     * @return int 十进制数
     */
    public static int hexToDec_U8(String hex) {
        // 校验传入的hex
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(8));

        // Parsed as an unsigned value: "FF" gives 255. Non-hex characters throw
        // NumberFormatException.
        return Integer.valueOf(hex, RADIX_16);
    }

    /**
     * 十进制转成16进制 （一个字节）
     *
     * @param dec int 需要转化为16进制的字符
     * @return String 16进制字符
     */
    public static String decToHex_U8(int dec) {
        // No mask is applied here, so the result is two digits only when dec is in 0..255.
        String hex = Integer.toHexString(dec);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(8));
        return hex.toUpperCase();
    }

    /**
     * 将16进制数据转化为十进制的数据 （两个字节）（有符号）
     *
     * @param hex String 需要转化为10 进制的字符不以“0x”开头
     * @return int 十进制数
     */
    public static int hexToDec_I16(String hex) {
        // 校验传入的hex
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(16));

        // Java 数据类型有符号
        return Integer.valueOf(hex, RADIX_16).shortValue();
    }

    /**
     * 十进制转成16进制 （两个字节）（有符号）
     *
     * @param dec int 需要转化为16进制的字符
     * @return String 16进制字符
     */
    public static String decToHex_I16(int dec) {
        // Masking with 0xffff keeps two's complement for negatives: -1 becomes "FFFF".
        String hex = Integer.toHexString(dec & 0xffff);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(16));
        return hex.toUpperCase();
    }

    /**
     * 将16进制数据转化为十进制的数据 （两个字节）- 无符号
     *
     * @param hex String 需要转化为10 进制的字符不以“0x”开头
     * @return int 十进制数
     */
    public static int hexToDec_U16(String hex) {
        // 校验传入的hex
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(16));
        // Unsigned result in 0..65535 for four-digit input.
        return Integer.valueOf(hex, RADIX_16);
    }

    /**
     * 十进制转成16进制 （两个字节）
     *
     * @param dec int 需要转化为16进制的字符
     * @return String 16进制字符 大写（两个字节）
     */
    public static String decToHex_U16(int dec) {
        // No mask is applied here, so the result is four digits only when dec is in 0..65535.
        String hex = Integer.toHexString(dec);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(16));
        return hex.toUpperCase();
    }

    /**
     * 将16进制数据转化为十进制的数据 （四个字节） 有符号
     *
     * @param hex String 需要转化为10 进制的字符
     * @return int 十进制数
     */
    public static int hexToDec_I32(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(32));
        // BigInteger accepts all eight digits without overflow; intValue then takes the low 32
        // bits as signed, so "FFFFFFFF" gives -1.
        BigInteger dec = new BigInteger(hex, RADIX_16);

        return dec.intValue();
    }

    /**
     * 十进制转成16进制 （四个字节）有符号
     *
     * @param dec int 需要转化为16进制的字符
     * @return String 16进制字符
     */
    public static String decToHex_I32(int dec) {
        // Integer.toHexString already prints negatives as 8 two's-complement digits, so padding
        // only matters for small positive values.
        String hex = Integer.toHexString(dec);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(32));

        return hex.toUpperCase();
    }

    /**
     * 将16进制数据转化为十进制的数据 （四个字节） 无符号
     *
     * @param hex String 需要转化为10 进制的字符
     * @return long 十进制数
     */
    public static long hexToDec_U32(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(32));
        // BigInteger followed by longValue keeps values above Integer.MAX_VALUE positive:
        // "FFFFFFFF" gives 4294967295.
        BigInteger integer = new BigInteger(hex, RADIX_16);

        return integer.longValue();

    }

    /**
     * 十进制转成16进制 （四个字节）无符号
     *
     * @param dec long 需要转化为16进制的字符
     * @return String 16进制字符
     */
    public static String decToHex_U32(long dec) {
        // The result is eight digits only when dec is in 0..4294967295; longer values keep all
        // their digits.
        String hex = Long.toHexString(dec);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(32));
        return hex.toUpperCase();
    }

    /**
     * I64数据使用
     * 将16进制数据转化为十进制的数据 （8个字节）
     *
     * @param hex String 需要转化为10 进制的字符
     * @return long 十进制数
     */
    public static long hexToDec_I64(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(64));
        BigInteger big = new BigInteger(hex, RADIX_16);
        // longValue takes the low 64 bits as signed, so "FFFFFFFFFFFFFFFF" gives -1.
        return big.longValue();
    }

    /**
     * I64数据使用
     * 十进制转成16进制字符（八个字节）
     *
     * @param dec long 需要转化为16进制的字符
     * @return String 16进制字符
     */
    public static String decToHex_I64(long dec) {
        String hex = Long.toHexString(dec);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(64));
        return hex.toUpperCase();
    }

    /**
     * U64数据使用
     * 将16进制数据转化为十进制数 （8个字节）
     *
     * @param hex String 需要转化为10 进制的字符
     * @return long 十进制数
     */
    public static long hexToDec_U64(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(64));
        BigInteger big = new BigInteger(hex, RADIX_16);
        // The return type is long, so a value with the top bit set comes back negative, the same
        // as the I64 path.
        return big.longValue();
    }

    /**
     * U64数据使用
     * 十进制转成16进制字符（八个字节）
     *
     * @param dec long 需要转化为16进制的字符
     * @return String 16进制字符
     */
    public static String decToHex_U64(long dec) {
        String hex = Long.toHexString(dec);
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(64));
        return hex.toUpperCase();
    }

    /************************** 16进制转换为2进制 ************************************/

    /**
     * 将16进制字符串转化为2进制字符串
     *
     * @param hex String 需要转化为二进制的字符串
     * @return String 转化后的2进制字符串
     */
    public static String hexToBinary(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return NONE;
        }

        String binary;
        // Strings longer than four digits are parsed as U32 so they fit a long; shorter ones are
        // parsed as U16.
        if (hex.length() > 4) {
            binary = Long.toBinaryString(hexToDec_U32(hex));
        } else {
            binary = Integer.toBinaryString(hexToDec_U16(hex));
        }
        // The output width is based on the input digit count rounded up to whole bytes: "ABC"
        // counts as 4 digits, so 16 bits.
        int digitCount = hex.length();
        if (digitCount % 2 > 0) {
            digitCount = digitCount + 1;
        }

        // Restores the leading zeros that toBinaryString drops, e.g. "0F" gives "00001111".
        binary = HexConversionUtil.highFillZero(binary, digitCount / 2 * 8);
        return binary;
    }

    /**
     * 二进制转16进制
     *
     * @param binary binary 需要转化为16进制的字符
     * @return String 16进制字符
     */
    public static String binaryToHex(String binary) {
        if (TextUtils.isEmpty(binary)) {
            return NONE;
        }

        String hex = "";
        int size = binary.length();
        // The parse type is chosen by bit count; each branch produces 2, 4 or 8 hex digits. Input
        // longer than 32 bits returns "".
        if (size <= BINARY_LENGTH_8) { // 8位
            short decValue = Short.valueOf(binary, RADIX_2);
            hex = HexConversionUtil.decToHex_U8(decValue);
        } else if (size <= BINARY_LENGTH_16) { // 16位
            int decValue = Integer.valueOf(binary, RADIX_2);
            hex = HexConversionUtil.decToHex_U16(decValue);
        } else if (size <= BINARY_LENGTH_32) { // 32位
            // long型可容纳32位无符号数
            long decValue = Long.valueOf(binary, RADIX_2);
            hex = HexConversionUtil.decToHex_U32(decValue);
        }

        return hex;
    }

    /************************** 指定字节 原始字节的二进制 ************************************/

    /**
     * 8位数据 将16进制字符串转化为指定位的二进制字符串
     * 注意：该方法仅仅是将16进制字符串转化为二进制的工具类
     *
     * @param hex      String 需要转化为二进制的字符串
     * @param isSigned boolean 是否为有符数字
     * @return String 转化后的指定位的二进制字符串
     */
    public static String hexToBinary_8(String hex, boolean isSigned) {
        String binary = "";

        if (TextUtils.isEmpty(hex)) {
            return binary;
        }

        // Pads the hex to two digits before the signed or unsigned parse.
        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(8));

        if (isSigned) {
            // Masking with 0xff keeps only the low 8 bits of a negative I8 value.
            binary = Integer.toBinaryString(HexConversionUtil.hexToDec_I8(hex) & 0xff);
        } else {
            binary = Integer.toBinaryString(HexConversionUtil.hexToDec_U8(hex));
        }

        // Only adds zeros; it never truncates.
        binary = HexConversionUtil.highFillZero(binary, BINARY_LENGTH_8);

        return binary;
    }

    /**
     * 16位数据 将16进制字符串转化为指定位的二进制字符串
     * 注意：该方法仅仅是将16进制字符串转化为二进制的工具类
     *
     * @param hex      String 需要转化为二进制的字符串
     * @param isSigned boolean 是否为有符数字
     * @return String 转化后的指定位的二进制字符串
     */
    public static String hexToBinary_16(String hex, boolean isSigned) {
        String binary = "";

        if (TextUtils.isEmpty(hex)) {
            return binary;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(16));
        if (isSigned) {
            // Masking with 0xffff keeps only the low 16 bits of a negative I16 value.
            binary = Integer.toBinaryString(HexConversionUtil.hexToDec_I16(hex) & 0xffff);
        } else {
            binary = Integer.toBinaryString(HexConversionUtil.hexToDec_U16(hex));
        }

        binary = HexConversionUtil.highFillZero(binary, BINARY_LENGTH_16);

        return binary;
    }

    /**
     * 32位数据 将16进制字符串转化为指定位的二进制字符串
     * 注意：该方法仅仅是将16进制字符串转化为二进制的工具类
     *
     * @param hex      String 需要转化为二进制的字符串
     * @param isSigned boolean 是否为有符数字
     * @return String 转化后的指定位的二进制字符串
     */
    public static String hexToBinary_32(String hex, boolean isSigned) {
        String binary = "";

        if (TextUtils.isEmpty(hex)) {
            return binary;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(32));
        if (isSigned) {
            binary = Integer.toBinaryString(HexConversionUtil.hexToDec_I32(hex));
        } else {
            // Long.toBinaryString is used so values above Integer.MAX_VALUE stay unsigned; the
            // result is 32 bits after padding.
            binary = Long.toBinaryString(HexConversionUtil.hexToDec_U32(hex));
        }

        binary = HexConversionUtil.highFillZero(binary, BINARY_LENGTH_32);

        return binary;
    }

    /**
     * 64位数据 将16进制字符串转化为指定位的二进制字符串
     * 注意：该方法仅仅是将16进制字符串转化为二进制的工具类
     *
     * @param hex      String 需要转化为二进制的字符串
     * @param isSigned boolean 是否为有符数字
     * @return String 转化后的指定位的二进制字符串
     */
    public static String hexToBinary_64(String hex, boolean isSigned) {
        String binary = "";

        if (TextUtils.isEmpty(hex)) {
            return binary;
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(64));
        if (isSigned) {
            // Long.toBinaryString already yields 64 bits for negatives; padding only affects
            // non-negative values.
            binary = Long.toBinaryString(HexConversionUtil.hexToDec_I64(hex));
        } else {
            binary = Long.toBinaryString(HexConversionUtil.hexToDec_U64(hex));
        }

        binary = HexConversionUtil.highFillZero(binary, BINARY_LENGTH_64);

        return binary;
    }

    /**
     * 8位数据 将二进制转换为16进制
     *
     * @param binary   String 二进制
     * @param isSigned boolean 是否为有符数字
     * @return String 16进制
     */
    public static String binaryToHex_8(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return NONE;
        }

        String hex;
        // Short.valueOf accepts an optional sign and throws when the value exceeds 32767, so at
        // most 15 value bits or a "-" prefix.
        short decValue = Short.valueOf(binary, RADIX_2);// short型支持的10进制范围-32768～32767
        if (isSigned) {
            // decToHex_I8 masks to the low byte, so any parsed value maps to two digits.
            hex = HexConversionUtil.decToHex_I8(decValue);
        } else {
            hex = HexConversionUtil.decToHex_U8(decValue);
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil
                .getHexStrLen(8));
        hex = hex.toUpperCase();

        return hex;
    }

    /**
     * 16位数据 将二进制转换为16进制
     *
     * @param binary   String 二进制
     * @param isSigned boolean 是否为有符数字
     * @return String 16进制
     */
    public static String binaryToHex_16(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return NONE;
        }

        String hex;
        // Integer.valueOf in radix 2 accepts up to 31 value bits; the I16 mask then keeps the low
        // 16 bits.
        int decValue = Integer.valueOf(binary, RADIX_2); // int型支持的10进制-2147483648～2147483647
        if (isSigned) {
            hex = HexConversionUtil.decToHex_I16(decValue);
        } else {
            hex = HexConversionUtil.decToHex_U16(decValue);
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil
                .getHexStrLen(16));
        hex = hex.toUpperCase();

        return hex;
    }

    /**
     * 32位数据 将二进制转换为16进制
     *
     * @param binary   String 二进制
     * @param isSigned boolean 是否为有符数字
     * @return String 16进制
     */
    public static String binaryToHex_32(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return NONE;
        }

        String hex = "";
        if (isSigned) {
            // int型支持的10进制-2147483648～2147483647
            int decValue = Long.valueOf(binary, RADIX_2).intValue();
            hex = HexConversionUtil.decToHex_I32(decValue);
        } else {
            // Parsing into a long lets 32-bit patterns with the top bit set stay positive, e.g. 32
            // ones gives FFFFFFFF.
            long decValue = Long.valueOf(binary, RADIX_2);
            hex = HexConversionUtil.decToHex_U32(decValue);
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(32));
        return hex;
    }

    /**
     * 64位数据 将二进制转换为16进制
     *
     * @param binary   String 二进制
     * @param isSigned boolean 是否为有符数字
     * @return String 16进制
     */
    public static String binaryToHex_64(String binary, boolean isSigned) {
        if (TextUtils.isEmpty(binary)) {
            return NONE;
        }

        String hex;
        // BigInteger accepts a 64-bit pattern with a leading 1; longValue keeps the low 64 bits.
        long decValue = new BigInteger(binary, RADIX_2).longValue();
        if (isSigned) {
            hex = HexConversionUtil.decToHex_I64(decValue);
        } else {
            hex = HexConversionUtil.decToHex_U64(decValue);
        }

        hex = HexConversionUtil.highFillZero(hex, HexConversionUtil.getHexStrLen(32));
        // 转为大写
        hex = hex.toUpperCase();
        return hex;
    }

    /**
     * 获取当前位的值(0或1)
     * 注意：该方法通用，I8，U8，I16，U16，I32，U32，I64，U64
     *
     * @param binary 完整二进制
     * @param index  当前位数
     * @return int 获取当前位数0 或者1
     */
    public static int getBitValue(String binary, int index) {
        if (TextUtils.isEmpty(binary)) {
            return 0;
        }

        // Out-of-range bit positions read as 0 instead of throwing.
        if (index < 0 || index > binary.length() - 1) {
            return 0;
        }

        // Bit index 0 is the rightmost character: for "1000", index 3 maps to string position 0.
        int currentIndex = binary.length() - 1 - index;
        String res = binary.substring(currentIndex, currentIndex + 1);
        // Any character other than a digit at that position throws NumberFormatException.
        return Integer.parseInt(res);
    }

    /**
     * 给整个二进制字符串的某一位赋值
     * 注意：该方法通用，I8，U8，I16，U16，I32，U32，I64，U64
     *
     * @param binary 完整二进制
     * @param index  当前位数
     * @param value  当前位的值
     * @return String 赋值后的完整二进制
     */
    public static String setBitValue(String binary, int index, boolean value) {

        if (TextUtils.isEmpty(binary)) {
            return NONE;
        }

        // An out-of-range index returns the input unchanged.
        if (index < 0 || index > binary.length() - 1) {
            return binary;
        }

        // 将二进制最右边视为第一位
        StringBuilder builder = new StringBuilder(binary);
        // 当前位数
        int currentIndex = binary.length() - 1 - index;
        // Replaces exactly one character, so the string length is kept.
        builder.replace(currentIndex, currentIndex + 1, value ? "1" : "0");

        return builder.toString();
    }

    /**
     * 给整个二进制字符串的多个指定位赋值
     * 注意：该方法通用，I8，U8，I16，U16，I32，U32，I64，U64
     *
     * @param binary 完整二进制
     * @param index  当前位数集合
     * @param value  当前位数值集合
     * @return String 赋值后的完整二进制
     */
    public static String setBitValue(String binary, List<Integer> index, List<Boolean> value) {
        if (TextUtils.isEmpty(binary)) {
            return NONE;
        }

        // 二进制索引位数和值的个数要相符
        if (index.size() != value.size()) {
            return binary;
        }

        int len = index.size();
        for (int i = 0; i < len; i++) {
            // Validates every index before writing, so one out-of-range index cancels all the
            // updates.
            if (index.get(i) > binary.length() - 1) {
                return binary;
            }
        }

        StringBuilder builder = new StringBuilder(binary);
        // 将二进制最右边视为第一位
        for (int i = 0; i < len; i++) {
            // 当前位数
            int currentIndex = binary.length() - 1 - index.get(i);
            // Later entries overwrite earlier ones when an index repeats.
            builder.replace(currentIndex, currentIndex + 1, value.get(i) ? "1" : "0");
        }

        return builder.toString();
    }

    /************************** 字节BYTE ***********************************/

    /**
     * 16进制字符串转byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }

        int len = hexString.length();
        byte[] bytes;
        // An odd-length string gets one leading zero, so "ABC" becomes bytes 0x0A, 0xBC.
        if (len % 2 == 1) {
            hexString = "0" + hexString;
            len = len + 1;
            bytes = new byte[len / 2];
        } else {
            bytes = new byte[len / 2];
        }

        int j = 0;
        for (int i = 0; i < len; i += 2) {
            String subString = hexString.substring(i, i + 2);
            bytes[j++] = hexToByte(subString);
        }
        return bytes;
    }

    /**
     * Converts a hex string to a byte.
     *
     * @param hexString The hex string to convert.
     * @return The byte value of the hex string.
     */
    private static byte hexToByte(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return 0;
        }

        // The cast keeps the low 8 bits, so "FF" becomes -1 as a signed byte.
        return (byte) Integer.parseInt(hexString, RADIX_16);
    }

    /**
     * 字节转16进制字符串
     *
     * @param bytes byte[] 需要转化为字符串的数组
     * @return String 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (StringUtil.isEmpty(bytes)) {
            return NONE;
        }

        StringBuilder hex = new StringBuilder();
        for (byte valueByte : bytes) {
            // Masking with 0xff stops sign extension, so byte -1 prints "ff" rather than
            // "ffffffff".
            String valueHex = Integer.toHexString(valueByte & 0xff);
            if (valueHex.length() < 2) {
                valueHex = "0" + valueHex;
            }
            hex.append(valueHex);
        }
        return hex.toString().toUpperCase();
    }

    /**
     * 16进制字符串转字符串
     *
     * @param hex 需要转化为为字符串的16进制字符串
     * @return String 字符串
     */
    public static String hexToText(String hex) {
        byte[] bytes = hexToBytes(hex);
        // Decodes the bytes as UTF-8; malformed sequences become replacement characters.
        return (StringUtil.isEmpty(bytes)) ? NONE : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 字符串转成16进制字符串
     *
     * @param text 需要转成16进制的字符串
     * @return String 转换后的16进制字符串
     */
    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return NONE;
        }

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder hex = new StringBuilder("");
        // getBytes uses the platform default charset, while hexToText always decodes as UTF-8.
        byte[] bytes = text.getBytes();
        int bit;
        for (int i = 0; i < bytes.length; i++) {
            // Upper nibble first, then lower nibble, giving two uppercase digits per byte: byte
            // 0x4A gives "4A".
            bit = (bytes[i] & 0x0f0) >> 4;
            hex.append(chars[bit]);
            bit = bytes[i] & 0x0f;
            hex.append(chars[bit]);
        }
        return hex.toString().trim();
    }

    /**
     * 根据数据获取CRC16校验字符串
     *
     * @param bytes 需要校验的数据（字节数组）
     * @return String CRC16校验字符串
     */
    public static String getCRC16(byte[] bytes) {
        // 校验传入hex
        if (StringUtil.isEmpty(bytes)) {
            return NONE;
        }

        // CRC-16 with initial value 0xFFFF and the reflected polynomial 0xA001, processed least
        // significant bit first (the Modbus variant).
        int crc = 0xFFFF;
        for (byte aByte : bytes) {
            crc ^= (aByte & 0xff);
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xa001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // Returns four uppercase hex digits with the high byte of the CRC first.
        return decToHex_U16(crc);
    }

    /**
     * 校验和和校验
     *
     * @param hex 需要校验的8位16进制的原始命令数据
     * @return String 获取给定数据的校验和
     */
    public static String getChecksum(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return NONE;
        }

        int length = hex.length();
        int tag = 0;
        // Sums the bytes two digits at a time, so the input must have even length or substring
        // throws.
        for (int i = 0; i < length; i += 2) {
            tag = tag + Integer.parseInt(hex.substring(i, i + 2), RADIX_16);
        }

        // Keeps only the low byte of the sum, e.g. 0x1F3 gives "f3". Output is lowercase here.
        String result = Integer.toHexString(tag % 256);
        if (result.length() < 2) {
            result = "0" + result;
        }

        return result;
    }

    /**
     * 在高位补零
     *
     * @param hex    String
     * @param Length int 补零的长度
     * @return String 填充零的十六进制字符串
     */
    public static String highFillZero(String hex, int Length) {
        // Empty input or a zero target length yields "", not a string of zeros.
        if (TextUtils.isEmpty(hex) || 0 == Length) {
            return NONE;
        }
        int length = hex.length();
        // Longer input is returned as is, never truncated.
        if (length >= Length) {
            return hex;
        }

        int temp = Length - length;
        StringBuilder builder = new StringBuilder(hex);
        for (int i = 0; i < temp; i++) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }

    /************************** 其它 ***********************************/

    /**
     * 反转16进制字符串，将高字节放到后面，低字节放前面，
     * 8进制存放的时候会存在bug，会自动灭字节补位，需要手动补位
     * 仅仅支持小端CPU，不支持大端（查看CPU排序的是否要反转）
     *
     * @param hex String 需要反转的16进制字符串
     * @return String 转换后的数据字符串
     */
    public static String reverseHex(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return NONE;
        }

        // 主要解决8进制存放的时候会存在bug，会自动灭字节补位的bug
        int len = hex.length();
        // Short input is padded to four digits so the result always has at least two bytes: "A"
        // gives "000A" and reverses to "0A00".
        if (len < 4) {
            hex = HexConversionUtil.highFillZero(hex, 4);
        } else if (len % 2 > 0) {
            len = len + 1;
            hex = HexConversionUtil.highFillZero(hex, len);
        }

        String[] tmp;
        if (StringUtil.isEmpty(tmp = StringUtil.split(hex, 2))) {
            return NONE;
        }

        // Swaps the two-digit groups, not single characters: "1234ABCD" becomes "CDAB3412".
        for (int i = 0, j = tmp.length - 1; i < j; i++, j--) {
            String temp = tmp[j];
            tmp[j] = tmp[i];
            tmp[i] = temp;
        }

        StringBuilder builder = new StringBuilder();
        for (String str : tmp) {
            builder.append(str);
        }

        return builder.toString().toUpperCase();
    }

    /**
     * 以两位为一个字节，进行字节划分
     *
     * @param string String 需要进行划分的字符串
     * @return String[] 划分后的数组
     */
    public static String[] splitString(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // An odd-length input gets a leading zero: "ABC" gives ["0A", "BC"].
        if (string.length() % 2 != 0) {
            string = "0" + string;
        }

        int len = string.length() / 2;
        String[] resultString = new String[len];
        for (int i = 0; i < len; i++) {
            resultString[i] = string.substring(i * 2, i * 2 + 2);
        }
        return resultString;
    }

    /**
     * 计算校验和，用于校验数据包
     *
     * @param hexCommand String
     * @return String 校验和（一个字节的16进制字符串）
     */
    public static String calculationCheckSum(String hexCommand) {
        // A null argument throws here, and an odd length throws inside substring.
        int length = hexCommand.length();
        int tag = 0;
        for (int i = 0; i < length; i += 2) {
            tag = tag + Integer.parseInt(hexCommand.substring(i, i + 2), RADIX_16);
        }
        // Low byte of the byte sum, returned as two uppercase digits.
        return HexConversionUtil.decToHex_U8(tag % 256);
    }

    /**
     * 字符串数组的反转
     *
     * @param strings 待翻转的字符窜数组
     * @return 反转的字符串数组，数组为空时返回null
     */
    public static String[] reverseStringArray(String[] strings) {
        if (StringUtil.isEmpty(strings)) {
            return null;
        }
        // Reverses in place, so the caller's array is modified and then returned. The middle
        // element of an odd-length array is swapped with itself.
        for (int l = 0, end = strings.length - 1; l <= end; l++, end--) {
            String temp = strings[l];
            strings[l] = strings[end];
            strings[end] = temp;
        }
        return strings;
    }
}
