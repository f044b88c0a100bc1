/*
 * Converts between hex strings, signed and unsigned decimal values of 8, 16, 32 and 64 bits,
 * binary strings, byte arrays and UTF-8 text, and computes a 16-bit CRC and an 8-bit checksum over
 * hex data. Each width-specific method pads its input or output with highFillZero to the digit
 * count from getHexStrLen, then parses with Integer, Long or BigInteger. The width comes from
 * narrowing the parsed value (byteValue, shortValue, intValue) or from masking before formatting.
 * Every method is static and no state is shared. Empty or null input yields 0, "" or null rather
 * than an exception, depending on the method.
 */
package com.draradex.localmode.dy_5407_ble.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Hex转换工具类
 * Android中的byte类型其实是一个有符号类型，在16进制字符串转byte之后进行&0xFF操作可以将byte类型转换为无符号类型
 * 代码说明：编写过程中使用{@link HexConversionUtils#getHexStrLen(int)}获取8、16、32、64位数值对应的十六进制码的长度
 * 固定使用 1（byte字节） = 8（bit）= 2（十六进制码）
 */

public final class HexConversionUtils {
    // 二进制
    private static final int RADIX_2        = 2;
    // 十六进制
    private static final int RADIX_16       = 16;
    // 8位二进制
    private static final int BINARY_LENGTH_8   = 8;
    // 16位二进制
    private static final int BINARY_LENGTH_16  = 16;
    // 32位二进制
    private static final int BINARY_LENGTH_32  = 32;
    // 64位二进制
    private static final int BINARY_LENGTH_64  = 64;
    // 空字符串
    private static final String NONE        = "";

    /**
     * 获取指定位数的数值对应的十六进制字符串长度
     * @param len 二进制位数
     * @return 十六进制字符串长度
     */
    private static int getHexStrLen(int len) {
        // Two hex digits per byte, so 16 bits gives 4 and 64 gives 16; the integer division drops
        // any bits that are not a whole byte.
        return (len / BINARY_LENGTH_8) * 2;
    }

    /**
     * Hex转有符号数据(8位)
     * 0x80(128) --> -128
     * @param hexStr hex字符串
     * @return 数值，有符号数
     */
    public static int hexToDec_S8(String hexStr) {
        // Null and empty both return 0, the same result as "00".
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // BigInteger.byteValue keeps only the low 8 bits: "80" parses to 128 and becomes -128, and
        // a longer string such as "1FF" keeps FF and gives -1. Non-hex characters throw
        // NumberFormatException.
        return new BigInteger(hexStr, RADIX_16).byteValue();
    }

    /**
     * 有符号(8位)转Hex
     * -128 -- > 80
     * @param decimal 数值，有符号数
     * @return Hex字符串
     */
    public static String decToHex_S8(int decimal) {
        // The mask keeps the two's-complement low byte, so -1 becomes 0xFF and prints as "FF".
        return highFillZero(Integer.toHexString(decimal & 0xFF), getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * Hex转无符号数据(8位)
     * 0xFF(255) --> 255
     * @param hexStr Hex字符串
     * @return 数值，无符号数
     */
    public static int hexToDec_U8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // There is no width limit here: padding only lengthens input, so "1FF" returns 511.
        return Integer.valueOf(hexStr, RADIX_16);
    }

    /**
     * 无符号(8位)转Hex
     * 255 -- > FF
     * @param decimal 数值，无符号数
     * @return Hex字符串
     */
    public static String decToHex_U8(int decimal) {
        // The value is not masked, so -1 prints as "FFFFFFFF" and 256 as "100"; padding never
        // shortens.
        return highFillZero(Integer.toHexString(decimal), getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * Hex转有符号数据(16位)
     * 0x8000(32768) -- > -32768
     * @param hexStr hex字符串
     * @return 数值，有符号数
     */
    public static int hexToDec_S16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // The string is parsed as an int, then shortValue keeps the low 16 bits: "FFF6" is 65526,
        // which becomes -10.
        return Integer.valueOf(hexStr, RADIX_16).shortValue();
    }

    /**
     * 有符号(16位)转Hex
     * -32768 -- > 8000
     * @param decimal 数值，有符号数
     * @return Hex字符串
     */
    public static String decToHex_S16(int decimal) {
        // -10 & 0xFFFF is 0xFFF6, giving "FFF6".
        return highFillZero(Integer.toHexString(decimal & 0xFFFF), getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * Hex转无符号数据(16位)
     * 0xFFF6(65526) -- > 65526
     * @param hexStr hex字符串
     * @return 数值，无符号数
     */
    public static int hexToDec_U16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // "FFF6" returns 65526 directly, because an int holds every 16-bit unsigned value.
        return Integer.valueOf(hexStr, RADIX_16);
    }

    /**
     * 无符号(16位)转Hex
     * 65526 -- > FFF6
     * @param decimal 数值，无符号数
     * @return Hex字符串
     */
    public static String decToHex_U16(int decimal) {
        return highFillZero(Integer.toHexString(decimal), getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * Hex转有符号数据(32位)
     * 0x80000000 -- > -2147483648
     * @param hexStr hex字符串
     * @return 数值，有符号数
     */
    public static int hexToDec_S32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // BigInteger is needed because "80000000" exceeds Integer.valueOf's positive range;
        // intValue then wraps it to -2147483648.
        return new BigInteger(hexStr, RADIX_16).intValue();
    }

    /**
     * 有符号(32位)转Hex
     * -2147483648 -- > 80000000
     * @param decimal 数值，有符号数
     * @return Hex字符串
     */
    public static String decToHex_S32(int decimal) {
        // Integer.toHexString already prints a negative int as its 8-digit two's-complement form,
        // so no mask is needed.
        return highFillZero(Integer.toHexString(decimal), getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * Hex转无符号数据(32位)
     * 0xFF000000 -- > 4278190080
     * @param hexStr hex字符串
     * @return 数值，无符号数
     */
    public static long hexToDec_U32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // longValue holds the full unsigned 32-bit range: "FF000000" gives 4278190080.
        return new BigInteger(hexStr, RADIX_16).longValue();
    }

    /**
     * 无符号(32位)转Hex
     * 4278190080 -- > FF000000
     * @param decimal 数值，无符号数
     * @return Hex字符串
     */
    public static String decToHex_U32(long decimal) {
        // A value above 0xFFFFFFFF yields more than 8 digits.
        return highFillZero(Long.toHexString(decimal), getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }
    
    /**
     * longValue keeps the low 64 bits, so sixteen F digits give -1.
     */
    public static long hexToDec_S64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return new BigInteger(hexStr, RADIX_16).longValue();
    }
    
    public static String decToHex_S64(long decimal) {
        return highFillZero(Long.toHexString(decimal), getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }
    
    /**
     * Same steps as hexToDec_S64, so a value with the top bit set also comes back negative in the
     * long.
     */
    public static long hexToDec_U64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        return new BigInteger(hexStr, RADIX_16).longValue();
    }
    
    /**
     * Long.toHexString prints the 64 bits as unsigned, so -1 gives sixteen F digits, exactly as
     * decToHex_S64 does.
     */
    public static String decToHex_U64(long decimal) {
        return highFillZero(Long.toHexString(decimal), getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    /**
     * Hex转指定位二进制字符串
     * @param hexStr 原十六进制字符串
     * @param isSign 是否转为带符号的二进制字符串（取最高位带符号转换）
     * @return 十六进制所代表的8位二进制字符串
     */
    public static String hexToBinary_8(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // The signed value is masked to its low byte, so a negative value prints as 8 digits.
        // Padding never trims, so a wider unsigned value still yields more digits.
        return highFillZero(Integer.toBinaryString(isSign ? hexToDec_S8(hexStr) & 0xFF : hexToDec_U8(hexStr)), BINARY_LENGTH_8);
    }

    /**
     * Hex转指定位二进制字符串
     * @param hexStr 原十六进制字符串
     * @param isSign 是否转为带符号的二进制字符串（取最高位带符号转换）
     * @return 十六进制所代表的16位二进制字符串
     */
    public static String hexToBinary_16(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // Both branches print the same 16 bits: "FFF6" gives -10 or 65526, and either one prints
        // as 1111111111110110.
        return highFillZero(Integer.toBinaryString(isSign ? hexToDec_S16(hexStr) & 0xFFFF : hexToDec_U16(hexStr)), BINARY_LENGTH_16);
    }

    /**
     * Hex转指定位二进制字符串
     * @param hexStr 原十六进制字符串
     * @param isSign 是否转为带符号的二进制字符串（取最高位带符号转换）
     * @return 十六进制所代表的32位二进制字符串
     */
    public static String hexToBinary_32(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        // Integer.toBinaryString prints a negative int as all 32 bits, and the unsigned branch
        // goes through long so that 0xFF000000 is printed without sign extension.
        return highFillZero(isSign ? Integer.toBinaryString(hexToDec_S32(hexStr)) : Long.toBinaryString(hexToDec_U32(hexStr)) , BINARY_LENGTH_32);
    }

    /**
     * Hex转指定位二进制字符串
     * @param hexStr 原十六进制字符串
     * @param isSign 是否转为带符号的二进制字符串（取最高位带符号转换）
     * @return 十六进制所代表的64位二进制字符串
     */
    public static String hexToBinary_64(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        // Long.toBinaryString prints negative values as all 64 bits, so both branches give
        // identical text.
        return highFillZero(Long.toBinaryString(isSign ? hexToDec_S64(hexStr) : hexToDec_U64(hexStr)), BINARY_LENGTH_64);
    }

    /**
     * 二进制转Hex（8位）
     * @param binaryStr 二进制数
     * @param isSign 是否用有符号数转换
     * @return Hex字符串
     */
    public static String binaryToHex_8(String binaryStr, boolean isSign) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        // Short.valueOf accepts only values up to 32767, so a 16-digit string starting with 1
        // throws NumberFormatException. An 8-digit string such as "11111111" gives 255, which both
        // branches format as "FF".
        short decimal = Short.valueOf(binaryStr, RADIX_2);
        return highFillZero(isSign ? decToHex_S8(decimal) : decToHex_U8(decimal), getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 二进制转Hex（16位）
     * @param binaryStr 二进制数
     * @param isSign 是否用有符号数转换
     * @return Hex字符串
     */
    public static String binaryToHex_16(String binaryStr, boolean isSign) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        // "1111111111110110" parses to 65526; the signed branch masks it and the unsigned branch
        // prints it as is, and both give "FFF6".
        int decimal = Integer.valueOf(binaryStr, RADIX_2);
        return highFillZero(isSign ? decToHex_S16(decimal) : decToHex_U16(decimal), getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 二进制转Hex（32位）
     * @param binaryStr 二进制数
     * @param isSign 是否用有符号数转换
     * @return Hex字符串
     */
    public static String binaryToHex_32(String binaryStr, boolean isSign) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        // Both branches parse through long, so 32-digit strings with a leading 1 are accepted. The
        // signed branch then keeps the low 32 bits as an int.
        return highFillZero(isSign ? decToHex_S32((int) Long.parseLong(binaryStr, RADIX_2)) : decToHex_U32(Long.valueOf(binaryStr, RADIX_2)), getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }
    
    public static String binaryToHex_64(String binaryStr, boolean isSign) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }
        // BigInteger accepts all 64 digits even when the first is 1 (Long.parseLong would throw),
        // and longValue keeps the low 64 bits.
        long decimal = new BigInteger(binaryStr, RADIX_2).longValue();
        return highFillZero(isSign ? decToHex_S64(decimal) : decToHex_U64(decimal), getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
        
    }

    /**
     * 获取二进制某一位的值
     * @param binaryStr 二进制字符串
     * @param offset 第几位
     * @return true 表示该位为1，false 表示该位为0
     */
    public static boolean getBitValue(String binaryStr, int offset) {
        // Offsets count from the right, so bit 0 is the last character; an out-of-range offset or
        // empty input returns false.
        if (TextUtils.isEmpty(binaryStr) || (offset < 0 || offset > binaryStr.length() - 1)) {
            return false;
        }
        // For "0100" with offset 2, pos is 1, that character is '1', and the result is true.
        int pos = binaryStr.length() - 1 - offset;
        // Any character other than '1' reads as 0.
        return "1".equals(binaryStr.substring(pos, pos + 1));
    }

    /**
     * 设置二进制中某一位的值
     * @param binaryStr 二进制字符串
     * @param offset 第几位
     * @param value true 表示值需要改为1，false 表示值需要改为0
     * @return 修改后的二进制字符串
     */
    public static String setBitValue(String binaryStr, int offset, boolean value) {
        if (TextUtils.isEmpty(binaryStr)) {
            return NONE;
        }

        // An out-of-range offset returns the input unchanged, whereas empty input returns "".
        if (offset < 0 || offset > binaryStr.length() - 1) {
            return binaryStr;
        }

        StringBuilder stringBuilder = new StringBuilder(binaryStr);
        // Offsets use the same right-to-left indexing as getBitValue: "0000" with offset 0 set to
        // true gives "0001".
        int pos = binaryStr.length() - 1 - offset;
        stringBuilder.replace(pos, pos + 1, value ? "1" : "0");
        binaryStr = stringBuilder.toString();

        return binaryStr;
    }
    
    /**
     * Each pair of hex digits becomes one byte, in string order; empty or null input gives an
     * empty array.
     */
    public static byte[] hexToBytes(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return new byte[0];
        }
        int len = hexStr.length();
        byte[] bytes = null;
        // 奇数长度时高位补0
        if (len % 2 == 1) {
            hexStr = "0" + hexStr;
            // "ABC" becomes "0ABC" and yields the two bytes 0x0A and 0xBC.
            bytes = new byte[(len + 1) / 2];
        } else {
            bytes = new byte[len / 2];
        }
        int index = 0;
        // The loop bound is the unpadded length. With odd input the last i is len - 1, which is
        // where the final pair starts in the padded string, so every pair is still read.
        for (int i = 0; i < len; i += 2) {
            String tempStr = hexStr.substring(i, i + 2);
            bytes[index++] = hexToByte(tempStr);
        }
        return bytes;
    }
    
    private static byte hexToByte(String hexStr) {
        // parseInt gives 0 to 255, and the cast keeps the low 8 bits, so "FF" becomes (byte) -1.
        // Non-hex characters throw NumberFormatException.
        return (byte) Integer.parseInt(hexStr, RADIX_16);
    }
    
    public static String bytesToHex(byte[] data) {
        if (data == null || data.length == 0) {
            return NONE;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : data) {
            // Masking stops a negative byte from printing as eight digits: (byte) -1 gives "ff"
            // rather than "ffffffff".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }
        // This output is uppercase, while textToHex returns lowercase.
        return stringBuilder.toString().toUpperCase();
    }
    
    public static String hexToText(String hex) {
        byte[] bytes = hexToBytes(hex);
        if (bytes.length == 0) {
            return NONE;
        }
        // new String(bytes) decodes with the platform default charset, which on Android is UTF-8,
        // the encoding textToHex uses.
        return new String(bytes);
    }
    
    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return NONE;
        }
        // Encoding is fixed to UTF-8, so non-ASCII characters take several bytes: 'é' gives
        // "c3a9".
        byte[] chars = text.getBytes(StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        for (byte c : chars) {
            // Each UTF-8 byte becomes two hex digits. For example, 'A' gives "41", and a byte
            // below 0x10 is padded with a leading zero.
            String hex = Integer.toHexString(c & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }
        // The result is left in lowercase.
        return stringBuilder.toString();
    }
    
    /**
     * Decodes the hex into bytes and runs a right-shifting 16-bit CRC over them.
     */
    public static String getCRC16(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return NONE;
        }
        byte[] bytes = hexToBytes(hex);
        if (bytes.length == 0) {
            return NONE;
        }
        // The register starts with all 16 bits set.
        int res = 65535;
        for (int i = 0; i < bytes.length; i++) {
            // The mask keeps the byte unsigned, so only the low 8 bits of the register change.
            res ^= bytes[i] & 0xFF;
            // For each of the 8 bits, the register shifts right and is XORed with 40961 whenever
            // the bit shifted out was 1.
            for (int j = 0; j < 8; j++) {
                if ((res & 0x1) != 0) {
                    res >>= 1;
                    res ^= 40961;
                } else {
                    res >>= 1;
                }
            }
        }
        // The result is 4 uppercase digits with the high byte first; reverseHex gives the low byte
        // first.
        return decToHex_U16(res);
    }

    /**
     * 计算校验和（各字节之和取低8位）
     * @param hexStr 用于计算校验和的Hex字符串
     * @return 两位十六进制的校验和字符串
     */
    public static String getChecksum(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return NONE;
        }
        int length = hexStr.length();
        int sum = 0;
        // Two digits are read at a time, so odd-length input makes the last substring throw
        // StringIndexOutOfBoundsException. For example, "0102FF" sums 1 + 2 + 255 = 258, and 258 %
        // 256 = 2, giving "02".
        for (int i = 0; i < length; i = i + 2) {
            sum = sum + Integer.parseInt(hexStr.substring(i, i + 2), RADIX_16);
        }
        String checksum = Integer.toHexString(sum % 256);
        // The result is lowercase and always 2 digits.
        return checksum.length() < 2 ? "0" + checksum : checksum;
    }

    /**
     * 16进制高位补零
     * @param hexdata 十六进制字符串
     * @param fillLen 字符串生成长度
     * @return 固定长度的十六进制字符串
     */
    private static String highFillZero(String hexdata, int fillLen) {
        int length = hexdata.length();
        // Longer input is returned unchanged and is not uppercased.
        if (length >= fillLen) {
            return hexdata;
        }
        int fillZeroLen = fillLen - length;
        StringBuilder stringBuilder = new StringBuilder(hexdata);
        for (int i = 0; i < fillZeroLen; i++) {
            stringBuilder.insert(0, "0");
        }
        // Only padded strings are uppercased here, which is why callers apply toUpperCase
        // themselves.
        return stringBuilder.toString().toUpperCase();
    }
    
    /**
     * 按字节倒序
     */
    public static String reverseHex(String hexStr) {
        // Splits the string into byte pairs and swaps them from both ends toward the middle, so
        // "12345678" becomes "78563412". Empty input returns null.
        String[] buffer = splitString(hexStr);
        String item = null;
        if (buffer == null || buffer.length == 0) {
            return null;
        }
        int last = buffer.length - 1;
        // With an odd number of pairs the middle one stays in place; odd-length input has already
        // been given a leading 0 by splitString.
        for (int i = 0; i < last; i++, last--) {
            item = buffer[last];
            buffer[last] = buffer[i];
            buffer[i] = item;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : buffer) {
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }
    
    
    /**
     * Splits the string into two-character pieces, padding odd input with a leading 0 so that
     * "ABC" becomes ["0A", "BC"]. Empty or null input returns null.
     */
    public static String[] splitString(String command) {
        if (TextUtils.isEmpty(command)) {
            return null;
        }
        if (command.length() % 2 != 0) {
            command = "0" + command;
        }
        String[] buffer = new String[command.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = command.substring(i * 2, i * 2 + 2);
        }
        return buffer;
    }
}
