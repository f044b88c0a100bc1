/*
 * Converts fixed-width integers between hexadecimal strings, decimal numbers and binary strings
 * for 8, 16, 32, 48 and 64 bits, signed or unsigned. It also turns hex into bytes or text,
 * computes a CRC-16 and a byte-sum checksum, and splits or formats hex strings. The dispatchers
 * hexToDec, hexToBinary and binaryToHex choose a width-specific method. Those methods left-pad
 * their input with highFillZero to the width's digit count before parsing, and pad their output
 * the same way. The binary conversions go through the decimal ones, so hex to binary parses a
 * number first and binary to hex formats a number back. No state is kept between calls; the only
 * fields are constants.
 */
package com.draradex.local.afore.single.base.util;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * 描述：数据进制类型转换工具
 * （16进制、10进制、2进制）、
 * 字符串数组工具类、
 * 16进制与字节数组转换、
 * 生成校验位工具
 * <p>
 */
public final class HexConversionUtils {

    public HexConversionUtils() {
    }

    private static final int RADIX_16 = 16;
    private static final int RADIX_2 = 2;

    /**
     * Bit widths used as case labels in hexToDec and as padded lengths for binary strings;
     * hexToDec also takes their negatives to mean signed.
     */
    private static final int BINARY_LENGTH_8 = 8;
    private static final int BINARY_LENGTH_16 = 16;
    private static final int BINARY_LENGTH_32 = 32;
    private static final int BINARY_LENGTH_48 = 48;
    private static final int BINARY_LENGTH_64 = 64;


    /**
     * 根据数据类型获取16进制字符串长度
     *
     * @param binaryLength (8,16,32,48,64)
     * @return
     */
    private static int getHexStrLen(int binaryLength) {
        // Two hex digits per byte: 8 bits gives 2, 48 gives 12; integer division drops any
        // remainder, so 12 would give 2.
        return binaryLength / 8 * 2;
    }


    /**
     * 16进制转10进制
     *
     * @param dataBitLen 数据宽度（负数表示有符号）
     * @param data       待转换16进制字符串
     * @return
     */
    public static double hexToDec(int dataBitLen, String data) {
        // d stays 0 when dataBitLen matches no case, so an unsupported width returns 0.0 instead
        // of failing.
        double d = 0;
        // The sign of the width picks the parser: (8, "FF") gives 255.0 through hexToDec_U8, while
        // (-8, "FF") gives -1.0 through hexToDec_S8.
        switch (dataBitLen) {
            case BINARY_LENGTH_8:
                // 0xFF
                d = hexToDec_U8(data);
                break;
            case BINARY_LENGTH_16:
                // 0xFFFF
                d = hexToDec_U16(data);
                break;
            case BINARY_LENGTH_32:
                // 0xFFFFFFFF
                d = hexToDec_U32(data);
                break;
            case BINARY_LENGTH_48:
                // 0xFFFFFFFFFFFF
                d = hexToDec_U48(data);
                break;
            case BINARY_LENGTH_64:
                // 0xFFFFFFFFFFFFFFFF
                d = hexToDec_U64(data);
                break;
            case -8:
                d = hexToDec_S8(data);
                break;
            case -16:
                d = hexToDec_S16(data);
                break;
            case -32:
                d = hexToDec_S32(data);
                break;
            case -48:
                d = hexToDec_S48(data);
                break;
            case -64:
                d = hexToDec_S64(data);
                break;

        }
        return d;
    }

    /**
     * 16进制转2进制
     *
     * @param hex        16进制字符串
     * @param dataType   数据字节数(1,2,4,6,8)
     * @param isSigned   是否是有符号整数类型
     *                   true 有符号
     *                   false无符号
     * @return
     */
    public static String hexToBinary(String hex, int dataType, boolean isSigned) {
        // dataType here is a byte count, not a bit width as in hexToDec, so 2 selects the 16-bit
        // methods and 6 selects the 48-bit ones.
        switch (dataType) {
            case 1:
                return hexToBinary_8(hex, isSigned);
            case 2:
                return hexToBinary_16(hex, isSigned);
            case 4:
                return hexToBinary_32(hex, isSigned);
            case 6:
                return hexToBinary_48(hex, isSigned);
            case 8:
                return hexToBinary_64(hex, isSigned);
        }
        // A byte count other than 1, 2, 4, 6 or 8 falls through to an empty string.
        return "";
    }

    /**
     * 2进制转16进制
     *
     * @param binaryStr  2进制字符串
     * @param dataType   数据字节数(1,2,4,6,8)
     * @param isSigned   是否是有符号整数类型
     *                   true 有符号
     *                   false无符号
     * @return
     */
    public static String binaryToHex(String binaryStr, int dataType, boolean isSigned) {
        switch (dataType) {
            case 1:
                return binaryToHex_8(binaryStr, isSigned);
            case 2:
                return binaryToHex_16(binaryStr, isSigned);
            case 4:
                return binaryToHex_32(binaryStr, isSigned);
            case 6:
                return binaryToHex_48(binaryStr, isSigned);
            case 8:
                return binaryToHex_64(binaryStr, isSigned);
        }
        // Unsupported byte counts give an empty string, the same as an empty input to the
        // width-specific methods.
        return "";
    }

    //region8

    /**
     * 16进制转10进制(有符号8位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static int hexToDec_S8(String hex) {
        // Null or empty input yields 0 instead of a parse error.
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        // Padding only widens the input, so "F" becomes "0F"; longer text is kept as is, and
        // BigInteger accepts it because it has no length limit.
        hex = highFillZero(hex, getHexStrLen(8));
        BigInteger bigInteger = new BigInteger(hex, 16);

        // byteValue keeps the low 8 bits as two's complement: "7F" gives 127, "80" gives 128 and
        // then -128.
        return bigInteger.byteValue();
    }

    /**
     * 10进制转16进制(有符号8位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_S8(int dec) {
        // The mask keeps the low byte, so -1 becomes 255 and prints as "FF" instead of the eight
        // digits Integer.toHexString gives for a negative int.
        int i = dec & 0XFF;
        String hexStr = Integer.toHexString(i);
        hexStr = highFillZero(hexStr, getHexStrLen(8));
        return hexStr.toUpperCase();
    }

    /**
     * 16进制转10进制(无符号8位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static int hexToDec_U8(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = highFillZero(hex, getHexStrLen(8));

        // Integer.valueOf reads the digits as a non-negative value, so "FF" gives 255; non-hex
        // characters throw NumberFormatException.
        return Integer.valueOf(hex, 16);
    }

    /**
     * 10进制转16进制(无符号8位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_U8(int dec) {
        // There is no mask here, so the input is expected in 0..255; 300 would print as "12C",
        // because highFillZero never shortens.
        String hexStr = Integer.toHexString(dec);
        hexStr = highFillZero(hexStr, getHexStrLen(8));
        return hexStr.toUpperCase();
    }
    //endregion

    //region 16

    /**
     * 16进制转10进制(有符号16位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static int hexToDec_S16(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = highFillZero(hex, getHexStrLen(16));
        // The text is parsed as an int first and then narrowed: "FFFF" is 65535, and shortValue
        // turns that into -1; "8000" gives -32768.
        return Integer.valueOf(hex, 16).shortValue();
    }

    /**
     * 10进制转16进制(有符号16位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_S16(int dec) {
        // Masking to 16 bits turns -2 into 0xFFFE, which prints as "FFFE" instead of eight digits.
        int i = dec & 0XFFFF;
        String hexStr = Integer.toHexString(i);
        hexStr = highFillZero(hexStr, getHexStrLen(16));
        return hexStr.toUpperCase();
    }

    /**
     * 16进制转10进制(无符号16位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static int hexToDec_U16(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = highFillZero(hex, getHexStrLen(16));
        // Unsigned 16-bit values need no narrowing: "FFFF" gives 65535.
        return Integer.valueOf(hex, 16);
    }

    /**
     * 10进制转16进制(16位无符号)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_U16(int dec) {
        // The input is expected in 0..65535; the result is at least four digits and grows beyond
        // that for larger values.
        String hexStr = Integer.toHexString(dec);
        hexStr = highFillZero(hexStr, getHexStrLen(16));
        return hexStr.toUpperCase();
    }
    //endregion

    //region 32

    /**
     * 16进制转10进制(有符号32位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static int hexToDec_S32(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0;
        }

        hex = highFillZero(hex, getHexStrLen(32));
        BigInteger bigInteger = new BigInteger(hex, 16);

        // intValue keeps the low 32 bits as a signed int: "FFFFFFFF" gives -1, and "80000000"
        // gives -2147483648.
        return bigInteger.intValue();
    }

    /**
     * 10进制转16进制(有符号32位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_S32(int dec) {
        // Integer.toHexString already prints a negative int as eight two's-complement digits, so
        // no mask is needed: -1 gives "FFFFFFFF".
        String hexStr = Integer.toHexString(dec);
        hexStr = highFillZero(hexStr, getHexStrLen(32));
        return hexStr.toUpperCase();
    }

    /**
     * 16进制转10进制(无符号32位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static long hexToDec_U32(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        hex = highFillZero(hex, getHexStrLen(32));
        BigInteger bigInteger = new BigInteger(hex, 16);

        // For input of at most eight digits the value fits a long without a sign change:
        // "FFFFFFFF" gives 4294967295.
        return bigInteger.longValue();
    }

    /**
     * 10进制转16进制(无符号32位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_U32(long dec) {
        // The input is expected in 0..4294967295; a negative long would print as sixteen digits.
        String hexStr = Long.toHexString(dec);
        hexStr = highFillZero(hexStr, getHexStrLen(32));
        return hexStr.toUpperCase();
    }
    //endregion

    //region 48

    /**
     * 16进制转10进制(有符号48位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static long hexToDec_S48(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        // The value is padded to twelve digits, so the sign bit tested by the shifts below is bit
        // 47 of a 48-bit value.
        hex = highFillZero(hex, getHexStrLen(48));
        BigInteger bigInteger = new BigInteger(hex, 16);

        // The shifts sign-extend from bit 47, so "FFFFFFFFFFFF" gives -1.
        return bigInteger.longValue() << 16 >> 16;
    }

    /**
     * 10进制转16进制(有符号48位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_S48(long dec) {
        // Masking to the low 48 bits keeps negatives to 12 digits of two's complement.
        String hexStr = Long.toHexString(dec & 0xFFFFFFFFFFFFL);
        hexStr = highFillZero(hexStr, getHexStrLen(48));
        return hexStr.toUpperCase();
    }

    /**
     * 16进制转10进制(无符号48位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static long hexToDec_U48(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        hex = highFillZero(hex, getHexStrLen(48));
        BigInteger bigInteger = new BigInteger(hex, 16);

        // Twelve hex digits fit a long without a sign change, so the largest result is
        // 281474976710655 for "FFFFFFFFFFFF".
        return bigInteger.longValue();
    }

    /**
     * 10进制转16进制(无符号48位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_U48(long dec) {
        // The input is expected in 0..2^48-1; the result has twelve digits for that range.
        String hexStr = Long.toHexString(dec);
        hexStr = highFillZero(hexStr, getHexStrLen(48));
        return hexStr.toUpperCase();
    }
    //endregion

    //region 64

    /**
     * 16进制转10进制(有符号64位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static long hexToDec_S64(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        hex = highFillZero(hex, getHexStrLen(64));
        BigInteger bigInteger = new BigInteger(hex, 16);

        // longValue keeps all 64 bits as signed, so "FFFFFFFFFFFFFFFF" gives -1 and
        // "8000000000000000" gives Long.MIN_VALUE.
        return bigInteger.longValue();
    }

    /**
     * 10进制转16进制(有符号64位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_S64(long dec) {
        // Long.toHexString prints a negative long as sixteen two's-complement digits, so the
        // signed and unsigned forms share this formatting.
        String hexStr = Long.toHexString(dec);
        hexStr = highFillZero(hexStr, getHexStrLen(64));
        return hexStr.toUpperCase();
    }

    /**
     * 16进制转10进制(无符号64位)
     *
     * @param hex 待转换16进制字符串
     * @return
     */
    public static long hexToDec_U64(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return 0L;
        }

        hex = highFillZero(hex, getHexStrLen(64));
        BigInteger bigInteger = new BigInteger(hex, 16);

        return bigInteger.longValue();
    }

    /**
     * 10进制转16进制(无符号64位)
     *
     * @param dec 待转换10进制数
     * @return
     */
    public static String decToHex_U64(long dec) {
        String hexStr = Long.toHexString(dec);
        hexStr = highFillZero(hexStr, getHexStrLen(64));
        return hexStr.toUpperCase();
    }
    //endregion

    //region 8

    /**
     * hex转2进制(8位)
     *
     * @param hex
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return
     */
    public static String hexToBinary_8(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        // The hex is padded first, so "5" and "05" give the same result.
        hex = highFillZero(hex, getHexStrLen(8));

        // For signed input the negative int is masked to its low 8 bits before printing.
        int data = isSigned ? hexToDec_S8(hex) : hexToDec_U8(hex);

        // Unsigned values are already in 0..255, so only the signed path needs the mask.
        String binary = Integer.toBinaryString(isSigned ? data & 0xFF : data);
        // The binary text is left-padded to 8 characters: "05" becomes 5, then "101", then
        // "00000101".
        binary = highFillZero(binary, BINARY_LENGTH_8);
        return binary;
    }

    /**
     * 2进制转hex(8位)
     *
     * @param binaryStr 2进制字符串
     * @param isSigned  是否是有符号整数类型
     *                  true 有符号
     *                  false无符号
     * @return
     */
    public static String binaryToHex_8(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }

        // Short.valueOf reads the bits as a non-negative number, so "11111111" gives 255; more
        // than 15 significant bits throw NumberFormatException.
        short shortV = Short.valueOf(binaryStr, RADIX_2);

        // Both branches print 255 as "FF", since decToHex_S8 masks to the low byte and decToHex_U8
        // receives a value already in range.
        String hex = isSigned ? decToHex_S8(shortV) : decToHex_U8(shortV);
        hex = highFillZero(hex, getHexStrLen(8));

        return hex.toUpperCase();
    }
    //endregion

    //region 16

    /**
     * hex转2进制(16位)
     *
     * @param hex 待转换数据
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return
     */
    public static String hexToBinary_16(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        hex = highFillZero(hex, getHexStrLen(16));

        // For signed values the int is masked to its low 16 bits before printing.
        int data = isSigned ? hexToDec_S16(hex) : hexToDec_U16(hex);
        // For signed input, "FFFF" gives -1, the mask turns it into 65535, and
        // Integer.toBinaryString prints 16 ones.
        String binary = Integer.toBinaryString(isSigned ? data & 0xFFFF : data);
        binary = highFillZero(binary, BINARY_LENGTH_16);
        return binary;
    }

    /**
     * 2进制转Hex(16位)
     *
     * @param binaryStr
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return
     */
    public static String binaryToHex_16(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }

        // Integer.valueOf takes up to 31 significant bits, so a 16-bit string with its top bit set
        // still parses: "1000000000000000" gives 32768 and then "8000".
        int intV = Integer.valueOf(binaryStr, RADIX_2);

        String hex = isSigned ? decToHex_S16(intV) : decToHex_U16(intV);
        hex = highFillZero(hex, getHexStrLen(16));

        return hex.toUpperCase();
    }
    //endregion

    //region 32

    /**
     * hex转2进制(32位)
     *
     * @param hex 待转换数据
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return 32位字符串
     */
    public static String hexToBinary_32(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        hex = highFillZero(hex, getHexStrLen(32));

        String binary;
        // A negative int prints as 32 characters on its own. The unsigned path uses a long that
        // stays non-negative, so Long.toBinaryString gives at most 32 characters before padding.
        if (isSigned) {
            int data = hexToDec_S32(hex);
            binary = Integer.toBinaryString(data);
        } else {
            long data = hexToDec_U32(hex);
            binary = Long.toBinaryString(data);
        }
        binary = highFillZero(binary, BINARY_LENGTH_32);
        return binary;
    }

    /**
     * 2进制转Hex(32位)
     *
     * @param binaryStr
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return 8位hex字符串
     */
    public static String binaryToHex_32(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }

        String hex;
        if (isSigned) {
            // Parsing as a long accepts a 32-bit string whose top bit is 1; the cast keeps the
            // low 32 bits as a signed int.
            int intV = (int) Long.parseLong(binaryStr, RADIX_2);
            hex = decToHex_S32(intV);
        } else {
            // Long.valueOf reads up to 63 bits, so any 32-bit string parses as a non-negative
            // value.
            long longV = Long.valueOf(binaryStr, RADIX_2);
            hex = decToHex_U32(longV);
        }
        hex = highFillZero(hex, getHexStrLen(32));

        return hex.toUpperCase();
    }
    //endregion

    //region 48

    /**
     * hex转2进制(48位)
     *
     * @param hex 待转换数据
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return
     */
    public static String hexToBinary_48(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        hex = highFillZero(hex, getHexStrLen(48));

        // In the signed case hexToDec_S48 sign-extends to 64 bits, so "FFFFFFFFFFFF" arrives here
        // as -1.
        long data = isSigned ? hexToDec_S48(hex) : hexToDec_U48(hex);

        // The mask cuts a sign-extended value back to 48 bits; without it Long.toBinaryString
        // would print 64 characters for negatives.
        String binary = Long.toBinaryString(isSigned ? data & 0xFFFFFFFFFFFFL : data);
        binary = highFillZero(binary, BINARY_LENGTH_48);
        return binary;
    }

    /**
     * 二进制转hex(48位)
     *
     * @param binaryStr
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return
     */
    public static String binaryToHex_48(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }

        // A 48-bit string fits a positive long. decToHex_S48 then masks to 48 bits, and
        // decToHex_U48 formats the value as it is.
        long longV = Long.valueOf(binaryStr, RADIX_2);

        String hex = isSigned ? decToHex_S48(longV) : decToHex_U48(longV);
        hex = highFillZero(hex, getHexStrLen(48));

        return hex.toUpperCase();
    }
    //endregion

    //region 64

    /**
     * hex转2进制(64位)
     *
     * @param hex 待转换数据
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return
     */
    public static String hexToBinary_64(String hex, boolean isSigned) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        hex = highFillZero(hex, getHexStrLen(64));

        long data = isSigned ? hexToDec_S64(hex) : hexToDec_U64(hex);

        // Long.toBinaryString already prints a negative long as 64 characters, so neither branch
        // needs a mask.
        String binary = Long.toBinaryString(data);
        binary = highFillZero(binary, BINARY_LENGTH_64);
        return binary;
    }

    /**
     * 二进制转hex(64位)
     *
     * @param binaryStr
     * @param isSigned 是否是有符号整数类型
     *                 true 有符号
     *                 false无符号
     * @return
     */
    public static String binaryToHex_64(String binaryStr, boolean isSigned) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }

        // BigInteger accepts a 64-character string with the leading bit set; longValue() keeps
        // the low 64 bits.
        long longV = new BigInteger(binaryStr, RADIX_2).longValue();

        String hex = isSigned ? decToHex_S64(longV) : decToHex_U64(longV);
        hex = highFillZero(hex, getHexStrLen(64));

        return hex.toUpperCase();
    }
    //endregion

    // 二进制位操作

    public static boolean getBitValue(String binaryStr, int index) {
        // Null or empty text reads as false.
        if (TextUtils.isEmpty(binaryStr)) {
            return false;
        }
        // An index outside the string also reads as false rather than throwing.
        if (index < 0 || index > binaryStr.length() - 1) {
            return false;
        }

        // Index 0 is the last character, so bits count from the right: "0100" with index 2 maps to
        // position 1 and returns true.
        int valueIndex = binaryStr.length() - 1 - index;
        String s = binaryStr.substring(valueIndex, valueIndex + 1);
        return "1".equals(s);
    }

    public static String setBitValue(String binaryStr, int index, boolean isOn) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }
        // An index out of range returns the input unchanged, while empty input returns "".
        if (index < 0 || index > binaryStr.length() - 1) {
            return binaryStr;
        }

        StringBuilder sb = new StringBuilder(binaryStr);

        // The same right-to-left indexing as getBitValue applies: "0000" with index 0 and isOn
        // true gives "0001".
        int valueIndex = binaryStr.length() - 1 - index;
        sb.replace(valueIndex, valueIndex + 1, isOn ? "1" : "0");
        return sb.toString();
    }

    /**
     * 将16进制hex对应的整数值填入指定长度（1个字节为2）的字节数组
     *
     * @param hex
     * @return
     */
    public static byte[] hexToBytes(String hex) {
        // 可能存在奇数字符，偶数字节
        if (TextUtils.isEmpty(hex)) {
            return new byte[]{};
        }
        int len = hex.length();
        byte[] bytes = null;
        // Odd-length input gets one leading zero, so "ABC" becomes "0ABC" and yields {0x0A, (byte)
        // 0xBC}; len is raised to match the padded string.
        if (len % 2 == 1) {
            len += 1;
            bytes = new byte[len / 2];
            hex = "0" + hex;
        } else {
            bytes = new byte[len / 2];
        }
        int byteIndex = 0;
        for (int i = 0; i < len; i = i + 2) {
            String v = hex.substring(i, i + 2);
            // Each pair goes through hexToByte; a non-hex pair throws NumberFormatException.
            bytes[byteIndex] = hexToByte(v);
            byteIndex++;
        }
        return bytes;

    }

    private static byte hexToByte(String inHex) {
        // Two hex digits parse to 0..255, and the cast keeps the low 8 bits, so "FF" becomes -1.
        return (byte) Integer.parseInt(inHex, 16);
    }

    /**
     * 字节数组转16进制
     *
     * @param bytes 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // The mask maps a signed byte to 0..255, so -1 prints as "ff" and not "ffffffff".
            digital = bytes[i] & 0xFF;
            String hstr = Integer.toHexString(digital);
            // Single digits get a leading zero so each byte takes exactly two characters: 0x0A
            // gives "0a".
            if (hstr.length() < 2) {
                hstr = "0" + hstr;
            }
            md5str.append(hstr);
        }

        // The result is upper-cased, while textToHex returns lowercase.
        return md5str.toString().toUpperCase();
    }

    /**
     * 16进制字符串转文本（使用平台默认字符集）
     *
     * @param hex
     * @return
     */
    public static String hexToText(String hex) {
        byte[] bytes = hexToBytes(hex);
        if (bytes.length == 0) {
            return "";
        }
        // The bytes are decoded with the platform default charset, the same charset textToHex
        // encodes with.
        return new String(bytes);
    }

    /**
     * 文本转16进制字符串，每个字节按其值转换（不足两位补0）
     *
     * @param text
     * @return
     */
    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // getBytes uses the platform default charset, so a character can turn into more than one
        // byte.
        byte[] chars = text.getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte c : chars) {
            // Each byte of the text, in the charset hexToText reads, is padded to two digits, so
            // 0x0A becomes "0a".
            String hex = Integer.toHexString(c & 0xFF);
            sb.append(hex.length() < 2 ? "0" + hex : hex);
        }
        return sb.toString();
    }

    /**
     * 生成CRC校验位
     *
     * @param data
     * @return
     */
    public static String getCRC16(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // data is read as hex bytes, and an odd length gets a leading zero in hexToBytes.
        byte[] bytes = hexToBytes(data);
        if (bytes.length == 0) {
            return "";
        }
        // The register starts at 0xFFFF. Each byte is XORed into its low 8 bits, then eight right
        // shifts follow, with 0xA001 XORed in whenever the bit shifted out was 1.
        int crc = 0xFFFF;
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            crc = crc ^ b;
            for (int j = 0; j < 8; j++) {
                int tmp = crc & 1;
                if (tmp != 0) {
                    crc = crc >> 1;
                    crc = crc ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // The shifts and XORs never set bits above 15, so the result prints as exactly four
        // uppercase digits, high byte first.
        return decToHex_U16(crc);

    }

    /**
     * 生成校验和CS, 当前算法是所有的数据加在一起，对256取余数
     *
     * @return
     */
    public static String getChecksum(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        int len = data.length();
        int sum = 0;
        // Two hex digits are read per step and added as byte values; the input needs an even
        // length, or the last substring runs past the end and throws.
        for (int i = 0; i < len; i = i + 2) {
            String v = data.substring(i, i + 2);
            int dec = Integer.parseInt(v, 16);
            sum += dec;
        }
        // Only the low byte of the sum is kept: "FF02" sums to 255 + 2 = 257, and 257 % 256 = 1,
        // which prints as "01".
        int result = sum % 256;
        // The result is two lowercase digits, unlike the upper-cased output of the other methods.
        String hexResult = Integer.toHexString(result);
        if (hexResult.length() < 2) {
            hexResult = "0" + hexResult;
        }
        return hexResult;
    }

    /**
     * 不足指定长度，高位补0
     * @param source
     * @param targetLen
     * @return
     */
    public static String highFillZero(String source, int targetLen) {
        // Null counts as empty, so null with target 4 gives "0000".
        if (source == null) {
            source = "";
        }
        int argLen = source.length();
        // Text already long enough comes back unchanged, case included; only padded results are
        // upper-cased, so "ab" with target 2 stays "ab", but with target 4 it becomes "00AB".
        if (argLen >= targetLen) {
            return source;
        }
        int diff = targetLen - argLen;
        StringBuilder builder = new StringBuilder(source);
        for (int i = 0; i < diff; i++) {
            // 高位补0
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * 不足指定长度，低位补0
     * @param source
     * @param targetLen
     * @return
     */
    public static String lowFillZero(String source, int targetLen) {
        if (source == null) {
            source = "";
        }
        int argLen = source.length();
        // As in highFillZero, long-enough text is returned as is; otherwise zeros go on the right
        // and the result is upper-cased: "ab" with target 4 gives "AB00".
        if (argLen >= targetLen) {
            return source;
        }
        int diff = targetLen - argLen;
        StringBuilder builder = new StringBuilder(source);
        for (int i = 0; i < diff; i++) {
            // 低位补0
            builder.append("0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * 字符串反序
     *
     * @param str
     * @return
     */
    public static String reverseHex(String str) {
        // Reverses the order of bytes, not characters: "123456" becomes "563412", and odd "123" is
        // split as "0123" and becomes "2301".
        String[] array = splitString(str);
        if (array == null || array.length == 0) {
            // Null or empty input returns null, not an empty string.
            return null;
        }
        // 反转数组让值交换，i和j分别指向第一个和最后一个元素，把它们值进行交换，然后分别往中间推进
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            String temp = array[j];
            array[j] = array[i];
            array[i] = temp;
        }
        StringBuilder sb = new StringBuilder();
        for (String s : array) {
            sb.append(s);
        }
        return sb.toString();

    }

    /**
     * 根据字节边界，以每两个字符组成数组位
     *
     * @param str
     * @return
     */
    public static String[] splitString(String str) {

        if (TextUtils.isEmpty(str)) {
            // Null or empty input gives null, which reverseHex, formatPrintArray and
            // parseASCIIText each check for.
            return null;
        }

        // Odd length gets one leading zero so every element is a full byte: "ABC" gives ["0A",
        // "BC"].
        int mod = str.length() % 2;
        switch (mod) {
            case 0:
                break;
            default:
                str = "0" + str;
                break;
        }
        int temp = str.length() / 2;
        String[] array = new String[temp];
        for (int i = 0; i < temp; i++) {
            array[i] = str.substring(i * 2, i * 2 + 2);
        }
        return array;
    }

    /**
     * 根据字节边界，以每四个字符组成数组位
     *
     * @param str
     * @return
     */
    public static String[] splitString2(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The padding brings the length to a multiple of four: "12345" has remainder 1, becomes
        // "00012345" and splits into ["0001", "2345"].
        int mod = str.length() % 4;
        switch (mod) {
            case 1:
                str = "000" + str;
                break;
            case 2:
                str = "00" + str;
                break;
            case 3:
                str = "0" + str;
                break;
            default:
                break;
        }
        int temp = str.length() / 4;
        String[] array = new String[temp];
        for (int i = 0; i < temp; i++) {
            array[i] = str.substring(i * 4, i * 4 + 4);
        }
        return array;
    }

    /**
     * 格式化显示
     *
     * @param val
     * @return
     */
    public static String formatStringArray(String[] val) {
        if (val == null || val.length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (String a : val) {

            // Null elements are treated as empty, so they add nothing to the joined text.
            if (a == null) {
                a = "";
            }
            stringBuilder.append(a.toUpperCase());

        }
        // Elements are joined with no separator; trim removes only leading and trailing
        // whitespace.
        return stringBuilder.toString().trim();

    }

    /**
     * 格式化显示
     *
     * @param val
     * @return
     */
    public static String formatPrintArray(String[] val) {
        if (val == null || val.length == 0) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();

        for (String a : val) {
            if (a == null) {
                a = "";
            }
            // A single space follows each element, and trim drops the last one: ["0a", "bc"] gives
            // "0A BC".
            stringBuffer.append(a.toUpperCase()).append(" ");

        }
        return stringBuffer.toString().trim();

    }

    /**
     * 格式化显示
     *
     * @param val
     * @return
     */
    public static String formatPrintString(String val) {

        // Splits into byte pairs first, so "ABC" prints as "0A BC"; empty input makes splitString
        // return null, which gives "".
        return formatPrintArray(splitString(val));

    }

}
