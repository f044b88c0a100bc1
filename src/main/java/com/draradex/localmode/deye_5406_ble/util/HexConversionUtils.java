/*
 * Converts between hex strings, signed and unsigned integers of 8, 16, 32 and 64 bits, binary
 * strings, byte arrays and text, and computes a Modbus-style CRC16 and an additive checksum. The
 * hex-to-number methods left-pad input with highFillZero, parse it with Integer or BigInteger, and
 * then narrow it or read it at the target width. The number-to-hex methods mask where needed and
 * pad to the width's digit count. The binary conversions chain through those pairs, while
 * hexToText, getCRC16 and reverseHex build on hexToBytes or splitString. All methods are static
 * and share no mutable state, and empty input yields 0, "", false, an empty array or null
 * depending on the method.
 */
package com.draradex.localmode.deye_5406_ble.util;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * <p desc="功能描述">
 * 十六进制数据的转换工具类
 * 基本的转换工具类
 * 支持的进制有：2进制（字符.）、10进制（字符.）、16进制（字符.）
 * </p>
 */
public final class HexConversionUtils {

    /**
     * Returned by the string-producing methods when their input is empty.
     */
    private final static String NONE = "";

    // 字符串进制值

    private final static int RADIX_2  = 2;    // 二进制
    private final static int RADIX_16 = 16;   // 十六进制

    // 二进制字符串的位数

    private final static int BINARY_LENGTH_8  = 8;   // 用来表示byte等8位的二进制字符
    /**
     * Each width serves twice: as the digit count for binary padding and, through getHexStrLen, as
     * the hex digit count.
     */
    private final static int BINARY_LENGTH_16 = 16;  // 用来表示short等16位的二进制字符
    private final static int BINARY_LENGTH_32 = 32;  // 用来表示float,int等32位的二进制字符
    private final static int BINARY_LENGTH_64 = 64;  // 用来表示double,long等64位的二进制字符

    // 获取位数转成hex字符串之后的位数
    private static int getHexStrLen(int binaryLength) {
        // Two hex digits per byte: 8 bits gives 2, 16 gives 4, 32 gives 8 and 64 gives 16.
        return binaryLength / 8 * 2;
    }

    // 有符号8位数转10进制
    public static int hexToDec_S8(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8));
        // byteValue keeps only the low 8 bits, so "FF" gives -1, "80" gives -128 and "7F" gives
        // 127; a wider string such as "1FF" also gives -1.
        return new BigInteger(newHexData, RADIX_16).byteValue();
    }

    // 有符号8位数转16进制
    public static String decToHex_S8(int dec_S8_data) {
        // 负数以补码存储，只取低八位，转为2位hex字符
        String hexData = Integer.toHexString(dec_S8_data & 0XFF);
        // -1 masks to 255, which prints as "ff" and is returned as "FF"; 5 prints as "5" and is
        // padded to "05".
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    // 无符号8位数转10进制，有符号8位数范围为：-128~127；无符号八位数范围为：0~255
    public static int hexToDec_U8(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8));
        // The string is parsed as is with no mask, so "FF" gives 255 and a wider string such as
        // "1FF" gives 511.
        return Integer.valueOf(newHexData, RADIX_16);
    }

    // 无符号8位数转16进制，有符号8位数范围为：-128~127；无符号八位数范围为：0~255
    public static String decToHex_U8(int dec_U8_data) {
        // No mask is applied here; within 0..255 the result is two digits, e.g. 10 gives "a" and
        // then "0A".
        String hexData = Integer.toHexString(dec_U8_data);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    // 有符号16位数转10进制
    public static int hexToDec_S16(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16));
        // Integer.valueOf yields 0..65535, and shortValue reinterprets that as signed, so "FFFF"
        // gives -1 and "8000" gives -32768.
        return Integer.valueOf(newHexData, RADIX_16).shortValue();
    }

    // 有符号16位数转16进制
    public static String decToHex_S16(int dec_S16_data) {
        // 只取低16位，转为4位hex字符
        String hexData = Integer.toHexString(dec_S16_data & 0XFFFF);
        // -2 masks to 0xFFFE and returns "FFFE".
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    // 无符号16位数转10进制
    public static int hexToDec_U16(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16));
        // "FFFF" gives 65535, since nothing narrows the parsed int.
        return Integer.valueOf(newHexData, RADIX_16);
    }

    // 无符号16位数转16进制
    public static String decToHex_U16(int dec_U16_data) {
        // 16位数转为4位hex字符
        String hexData = Integer.toHexString(dec_U16_data);
        // 300 prints as "12c" and is padded and uppercased to "012C".
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    // 有符号32位数转10进制
    public static int hexToDec_S32(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32));
        // BigInteger accepts values above 0x7FFFFFFF that Integer.valueOf would reject, and
        // intValue keeps the low 32 bits, so "FFFFFFFF" gives -1.
        BigInteger bigInt = new BigInteger(newHexData, RADIX_16);
        return bigInt.intValue();
    }

    // 有符号32位数转16进制
    public static String decToHex_S32(int dec_S32_data) {
        // 32位数转为8位hex字符
        String hexData = Integer.toHexString(dec_S32_data);
        // toHexString prints negatives in two's complement, so -1 gives "ffffffff", which is
        // already 8 digits and only gets uppercased.
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    // 无符号32位数转10进制
    public static long hexToDec_U32(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32));
        BigInteger bigInt = new BigInteger(newHexData, RADIX_16);
        // A long holds the whole unsigned 32-bit range, so "FFFFFFFF" gives 4294967295.
        return bigInt.longValue();
    }

    // 无符号32位数转16进制
    public static String decToHex_U32(long dec_U32_data) {
        // 32位数转为8位hex字符
        String hexData = Long.toHexString(dec_U32_data);
        // 4294967295 gives "FFFFFFFF", and a small value such as 255 is padded to "000000FF".
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    // 有符号64位数转10进制
    public static long hexToDec_S64(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64));
        // longValue keeps the low 64 bits, so sixteen F digits give -1.
        return new BigInteger(newHexData, RADIX_16).longValue();
    }

    // 有符号64位数转16进制
    public static String decToHex_S64(long dec_S64_data) {
        // 64位数转为16位hex字符
        String hexData = Long.toHexString(dec_S64_data);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    // 无符号64位数转10进制
    public static long hexToDec_U64(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        String newHexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64));
        // These are the same steps as hexToDec_S64; a long has no unsigned form, so 16-digit
        // values with the top bit set come back negative.
        return new BigInteger(newHexData, RADIX_16).longValue();
    }

    // 无符号64位数转16进制
    public static String decToHex_U64(long dec_U64_data) {
        // 64位数转为16位hex字符
        String hexData = Long.toHexString(dec_U64_data);
        // Negative longs print as their 64-bit two's complement, so -1 gives sixteen F digits.
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    /**
     * 十六进制字符串转换成二进制数(表示8位)
     *
     * @param hexStr    - 十六进制字符串
     * @param isSingned - 是否是有符号的
     * @return 转换成8位二进制的结果
     */
    public static String hexToBinary_8(String hexStr, boolean isSingned) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        String newHexData = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));

        // The signed path yields -128..127 and is masked back to 0..255 on the next line, so both
        // paths give the same bits: "FF" becomes 255 and then "11111111", and "5" pads to "05",
        // giving "101" and then "00000101".
        int hexStrInt = isSingned ? hexToDec_S8(newHexData) : hexToDec_U8(newHexData);
        String binaryStr = Integer.toBinaryString(isSingned ? hexStrInt & 0xFF : hexStrInt);
        return highFillZero(binaryStr, BINARY_LENGTH_8);
    }

    /**
     * 十六进制字符串转换成二进制数(表示16位)
     *
     * @param hexStr    - 十六进制字符串
     * @param isSingned - 是否是有符号的
     * @return 转换成16位二进制的结果
     */
    public static String hexToBinary_16(String hexStr, boolean isSingned) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        String newHexData = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));

        int hexStrInt = isSingned ? hexToDec_S16(newHexData) : hexToDec_U16(newHexData);
        // The & 0xFFFF stops a negative short from printing as 32 bits, so "FFFF" becomes -1, then
        // 65535, then sixteen 1s.
        String binaryStr = Integer.toBinaryString(isSingned ? hexStrInt & 0xFFFF : hexStrInt);
        return highFillZero(binaryStr, BINARY_LENGTH_16);
    }

    /**
     * 十六进制字符串转换成二进制数(表示32位)
     *
     * @param hexStr    - 十六进制字符串
     * @param isSingned - 是否是有符号的
     * @return 转换成32位二进制的结果
     */
    public static String hexToBinary_32(String hexStr, boolean isSingned) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        String newHexData = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // Integer.toBinaryString already prints 32 bits for a negative int, and an unsigned 32-bit
        // value in a long never needs more than 32 bits, so neither branch needs a mask.
        String binaryStr = isSingned ? Integer.toBinaryString(hexToDec_S32(newHexData))
                : Long.toBinaryString(hexToDec_U32(newHexData));
        return highFillZero(binaryStr, BINARY_LENGTH_32);
    }

    /**
     * 十六进制字符串转换成二进制数(表示64位)
     *
     * @param hexStr    - 十六进制字符串
     * @param isSingned - 是否是有符号的
     * @return 转换成64位二进制的结果
     */
    public static String hexToBinary_64(String hexStr, boolean isSingned) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        String newHexData = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        long hexStrLong = isSingned ? hexToDec_S64(newHexData) : hexToDec_U64(newHexData);
        // Negative values print as the full 64 bits; shorter results are left-padded to 64 on the
        // next line.
        String binaryStr = Long.toBinaryString(hexStrLong);
        return highFillZero(binaryStr, BINARY_LENGTH_64);
    }

    /**
     * 二进制字符串转换成字符串十六进制数(表示8位)
     *
     * @param binaryStr 二进制字符串
     * @param isSinged  是否有符号
     * @return 转换成8位十六进制字符串的结果
     */
    public static String binaryToHex_8(String binaryStr, boolean isSinged) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }

        // Short.valueOf reads "11111111" as 255 rather than -1, and both branches then give "FF";
        // a character other than 0 or 1 throws NumberFormatException.
        short hexDecShort = Short.valueOf(binaryStr, RADIX_2);
        String hexStr = isSinged ? decToHex_S8(hexDecShort) : decToHex_U8(hexDecShort);
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 二进制字符串转换成字符串十六进制数(表示16位)
     *
     * @param binaryStr 二进制字符串
     * @param isSinged  是否有符号
     * @return 转换成16位十六进制字符串的结果
     */
    public static String binaryToHex_16(String binaryStr, boolean isSinged) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }

        // "1111111111111111" parses to 65535 and returns "FFFF" from either branch.
        int hexDecShort = Integer.valueOf(binaryStr, RADIX_2);
        String hexStr = isSinged ? decToHex_S16(hexDecShort) : decToHex_U16(hexDecShort);
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 二进制字符串转换成字符串十六进制数(表示32位)
     *
     * @param binaryStr 二进制字符串
     * @param isSinged  是否有符号
     * @return 转换成32位十六进制字符串的结果
     */
    public static String binaryToHex_32(String binaryStr, boolean isSinged) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }

        // Parsing as a long accepts 32 digits with the top bit set, which Integer.parseInt would
        // reject; the int cast then turns 32 ones into -1, printed as "FFFFFFFF".
        String hexStr = isSinged
                ? decToHex_S32((int) Long.parseLong(binaryStr, RADIX_2))
                : decToHex_U32(Long.valueOf(binaryStr, RADIX_2));
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 二进制字符串转换成字符串十六进制数(表示64位)
     *
     * @param binaryStr 二进制字符串
     * @param isSinged  是否有符号
     * @return 转换成64位十六进制字符串的结果
     */
    public static String binaryToHex_64(String binaryStr, boolean isSinged) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }

        // BigInteger accepts all 64 digits and longValue keeps the low 64 bits, so 64 ones give -1
        // and sixteen F digits.
        long hexDecShort = new BigInteger(binaryStr, RADIX_2).longValue();
        String hexStr = isSinged ? decToHex_S64(hexDecShort) : decToHex_U64(hexDecShort);
        return highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 取二进制字符串某一位的值
     *
     * @param binaryStr 二进制字符串
     * @param bitIdx    取第几位的值
     * @return 此位的值是否存在
     */
    public static boolean getBitValue(String binaryStr, int bitIdx) {
        // Empty input or an index outside 0..length-1 reads as false rather than throwing.
        if (TextUtils.isEmpty(binaryStr)
                || bitIdx < 0
                || bitIdx > binaryStr.length() - 1) {
            return false;
        }

        // Index 0 is the rightmost, least significant character: for "0100" with bitIdx 2, start
        // is 4 - 1 - 2 = 1, which holds '1', so the result is true.
        int start = binaryStr.length() - 1 - bitIdx;
        return "1".equals(binaryStr.substring(start, start + 1));
    }

    /**
     * 设置二进制字符串的某一位
     *
     * @param binaryStr 二进制字符串
     * @param bitIdx    设置第几位
     * @param isExist   是否存在
     * @return 赋值后的新字符串
     */
    public static String setBitValue(String binaryStr, int bitIdx, boolean isExist) {

        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }

        // An out-of-range index returns the input unchanged, while empty input gives "".
        if (bitIdx < 0 || bitIdx > binaryStr.length() - 1) {
            return binaryStr;
        }

        StringBuilder stringBuilder = new StringBuilder(binaryStr);
        // This counts from the right as in getBitValue, so "0000" with bitIdx 0 and isExist true
        // becomes "0001".
        int start = binaryStr.length() - 1 - bitIdx;
        stringBuilder.replace(start, start + 1, isExist ? "1" : "0");

        return stringBuilder.toString();
    }

    /**
     * 十六进制字符串转字节数组
     *
     * @param hexStr 十六进制字符串
     * @return 转换结果
     */
    public static byte[] hexToBytes(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return new byte[]{};
        }

        byte[] bytes;
        int len = hexStr.length();

        // An odd-length string gets a leading "0", and len grows by one so the loop covers the
        // padded string: "ABC" becomes "0ABC" and yields {0x0A, 0xBC}.
        if (len % 2 == 1) {
            len++;
            bytes = new byte[len / 2];
            hexStr = "0".concat(hexStr);
        } else {
            bytes = new byte[len / 2];
        }

        int i;
        int j;
        for (i = 0, j = 0; i < len; j++) {
            // Each two-character pair becomes one byte, with j advancing once per pair; a non-hex
            // character makes parseInt throw NumberFormatException.
            bytes[j] = hexToByte(hexStr.substring(i, i + 2));
            i += 2;
        }

        return bytes;
    }

    /**
     * 十六进制字符串转字节
     *
     * @param hexStr 十六进制字符串
     * @return 转换结果
     */
    private static byte hexToByte(String hexStr) {
        // parseInt gives 0..255 for two digits, and the cast wraps values above 127, so "FF" gives
        // -1.
        return (byte) Integer.parseInt(hexStr, RADIX_16);
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param bytes 字节数组
     * @return 转换结果
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return NONE;
        }

        int unSignBit_8 = 0xff;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xff stops a negative byte from printing as eight digits, so -1 gives
            // "ff" rather than "ffffffff".
            String s = Integer.toHexString(aByte & unSignBit_8);
            // A single digit is padded, so 0x0A gives "0a"; the final toUpperCase makes {0x0A, -1}
            // give "0AFF".
            if (s.length() < 2) {
                s = "0".concat(s);
            }
            stringBuilder.append(s);
        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 十六进制转换成文本
     *
     * @param hexStr 十六进制字符串
     * @return 转换结果, 返回为""表示转换失败
     */
    public static String hexToText(String hexStr) {
        byte[] bytes = hexToBytes(hexStr);
        if (bytes.length == 0) {
            return NONE;
        }

        // The String(byte[]) constructor decodes with the platform default charset.
        return new String(bytes);
    }

    /**
     * 文本转换成十六进制（逐字符取字符编码值）
     *
     * @param text 文本
     * @return 转换结果, 返回为""表示转换失败
     */
    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return NONE;
        }

        char[] chars = text.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();

        for (char aChar : chars) {
            // Characters are padded to two digits, so 'A' gives "41" and a char below 0x10 gives
            // "0" and its digit.
            String hex = Integer.toHexString(aChar);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }
        // Unlike bytesToHex, the digits stay lowercase, so "J" gives "4a"; a char above 0xFF adds
        // three or four digits with no separator.
        return stringBuilder.toString();
    }

    /**
     * 获取CRC16校验码
     *
     * @param hexStr 字符串
     * @return CRC高低位码
     */
    public static String getCRC16(String hexStr) {

        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }
        // hexToBytes pads an odd-length string with a leading zero before the CRC runs.
        byte[] bytes = hexToBytes(hexStr);

        if (bytes.length == 0) {
            return NONE;
        }

        /**
         *    1.预置1个16位的寄存器为十六进制FFFF（即全为1）。称此寄存器为CRC寄存器；
         *    2.把第一个8位二进制数据（既通讯信息帧的第一个字节）与16位的CRC寄存器的低
         *      8位相异或，把结果放于CRC寄存器；
         *    3.把CRC寄存器的内容右移一位（朝低位）用0填补最高位，并检查右移后移出的位；
         *    4.如果移出位为0：重复第3步（再次右移一位）；如果移出位为1：CRC寄存器与多项
         *      式A001（1010 0000 0000 0001）进行异或；
         *    5.重复第3步和第4步直到8次移位。这样处理完整个8位；
         *    6.重复第2步到第5步来处理下一个8位，直到所有的字节处理完成；
         *    7.最终CRC寄存器中的值，即为CRC校验码；
         */
        final int bytesLen = bytes.length;

        // 预置1个16位的寄存器为十六进制FFFF（即全为1）。称此寄存器为CRC寄存器
        int CRC = 0xffff;

        // Modbus协议
        final int polynomial = 0xA001;
        // Trace for a first byte 0x01: the register becomes 0xFFFF ^ 0x01 = 0xFFFE; its low bit is
        // 0, so it shifts to 0x7FFF; the next low bit is 1, so it shifts to 0x3FFF and XORs to
        // 0x9FFE.
        for (int i = 0; i < bytesLen; i++) {
            // 把第一个8位二进制数据（既通讯信息帧的第一个字节）与16位的CRC寄存器的低8位相异或，把结果放于CRC寄存器；

            final int unsignBit8 = 0xFF;  // 将8位转换为无符号整数（8位是有符号数，需要先转成无符号数再计算）
            CRC ^= bytes[i] & unsignBit8;

            for (int j = 0; j < 8; j++) {
                if ((CRC & 1) != 0) {
                    // 把CRC寄存器的内容右移一位（朝低位）用0填补最高位，并检查右移后移出的位；如果移出位为0：
                    // 重复第3步（再次右移一位）；如果移出位为1：CRC寄存器与多项式A001（1010 0000 0000 0001）进行异或；
                    CRC >>= 1;
                    CRC ^= polynomial;
                } else {
                    CRC >>= 1;
                }
            }
        }

        // The register starts at 0xFFFF and only shifts right or XORs with 0xA001, so it stays
        // within 16 bits and prints as exactly four uppercase digits, high byte first; reverseHex
        // can swap them into low-byte-first order.
        return decToHex_U16(CRC);
    }

    /**
     * 获取校验和
     *
     * @param hexStr 字符串
     * @return 校验和
     */
    public static String getChecksum(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }

        int len = hexStr.length();
        int sum = 0;
        // Each two-character pair is summed as one byte value; an odd-length string makes the last
        // substring run past the end and throw StringIndexOutOfBoundsException.
        for (int i = 0; i < len; i += 2) {
            sum += Integer.parseInt(hexStr.substring(i, i + 2), RADIX_16);
        }
        // "FF02" sums 255 + 2 = 257, and 257 % 256 = 1, which is returned as "01"; the digits are
        // not uppercased.
        sum %= 256;

        String checkBit = Integer.toHexString(sum);
        if (checkBit.length() < 2) {
            checkBit = "0" + checkBit;
        }
        return checkBit;
    }

    /**
     * 将指定字符高位填充0
     *
     * @param strData    字符串
     * @param requireLen 填充后的字符串需要达到的长度
     * @return 填充后的字符串
     */
    private static String highFillZero(String strData, int requireLen) {
        final int dataLen = strData.length();

        // 原始长度就已经超过该长度
        if (dataLen >= requireLen) {
            return strData;
        } else {
            int toLen = requireLen - dataLen;
            StringBuilder sb = new StringBuilder(strData);
            for (int i = 0; i < toLen; i++) {
                sb.insert(0, "0");
            }

            // Only padded results are uppercased, so ("a", 2) gives "0A", while ("ab", 2) returns
            // "ab" unchanged from the branch above.
            return sb.toString().toUpperCase();
        }
    }

    /**
     * 字符串翻转
     *
     * @param str 字符串
     * @return 翻转结果
     */
    public static String reverseHex(String str) {
        // This reverses two-character groups, not single characters: "1234" gives "3412", and an
        // odd "123" pads to "0123" and gives "2301".
        String[] strSplit = splitString(str);
        if (strSplit == null || strSplit.length == 0) {
            // Empty input gives null here, unlike the "" that most string methods in this class
            // return.
            return null;
        }

        for (int i = 0, j = strSplit.length - 1; i < j; i++, j--) {
            String temp = strSplit[j];
            strSplit[j] = strSplit[i];
            strSplit[i] = temp;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String reverse : strSplit) {
            stringBuilder.append(reverse);
        }

        return stringBuilder.toString();
    }

    /**
     * 将字符串按照每两个字符拆分
     *
     * @param str 字符串
     * @return 结果数组
     */
    public static String[] splitString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // An odd length gets a leading "0" so every group is full: "ABC" gives ["0A", "BC"].
        if (str.length() % 2 != 0) {
            str = "0".concat(str);
        }

        String[] strSplit = new String[(str.length() / 2)];
        for (int i = 0; i < strSplit.length; i++) {
            int index = i * 2;
            strSplit[i] = str.substring(index, index + 2);
        }

        return strSplit;
    }
}
