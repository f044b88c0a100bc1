/*
 * Converts between hex strings, decimal numbers, binary strings and byte arrays at 8, 16, 32 and
 * 64 bits, signed and unsigned, and adds bit access, byte-order reversal, checksums and UTF-8 text
 * encoding. Most conversions end in highFillZero, which left-pads with zeros to a digit count from
 * getHexStrLen or to a bit width. highFillZero returns input that is already long enough unchanged
 * and in its original case, so callers uppercase afterward. Signed readers pad, parse as a
 * non-negative number, then narrow with byteValue, shortValue or intValue so the top bit becomes
 * the sign. Most methods return 0, "" or an empty array for empty input.
 */
package com.draradex.localmodelibrary2.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.List;

public final class HexConversionUtil {

    private static int RADIX_16 = 16; // 16进制基数
    private static int RADIX_2 = 2;  //2进制基数

    /**
     * ==================================基本转换部分=============================================
     */
    // ================================= I8 =================================
    public static int hexToDec_I8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // BigInteger reads the padded text as non-negative and byteValue keeps the low 8 bits as
        // signed: "FF" is 255 then -1, "80" gives -128, and a longer "1FF" still gives -1.
        BigInteger bigInteger = new BigInteger(hexStr, RADIX_16);
        return bigInteger.byteValue();
    }

    /**
     * Two hex digits per byte: 8 bits give 2 digits, 16 give 4, 32 give 8, 64 give 16.
     */
    private static int getHexStrLen(int binaryLength) {
        return binaryLength / 8 * 2;
    }

    public static String decToHex_I8(int dec) {
        // The 0xFF mask keeps a negative value to two digits: -1 becomes "ff", then "FF".
        String str = Integer.toHexString(dec & 0xFF);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    // ================================= U8 =================================

    public static int hexToDec_U8(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        // Integer.valueOf reads the text as unsigned, so "FF" gives 255 and "80" gives 128.
        return Integer.valueOf(hexStr, RADIX_16);
    }

    public static String decToHex_U8(int dec) {
        // With no mask, only 0 to 255 give exactly two digits; highFillZero pads but never trims,
        // so larger values keep every digit.
        String str = Integer.toHexString(dec);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    // ================================= I16 =================================
    public static int hexToDec_I16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // shortValue keeps the low 16 bits as signed: "FFFF" is parsed as 65535 and returned as
        // -1, and "8000" gives -32768.
        return Integer.valueOf(hexStr, RADIX_16).shortValue();
    }

    public static String decToHex_I16(int dec) {
        // The 0xFFFF mask turns a negative value into its 16-bit pattern, so -2 gives "FFFE".
        String str = Integer.toHexString(dec & 0XFFFF);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    // ================================= U16 =================================
    public static int hexToDec_U16(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        // No narrowing here, so four-digit input gives 0 to 65535, with "FFFF" giving 65535.
        return Integer.valueOf(hexStr, RADIX_16);
    }

    public static String decToHex_U16(int dec) {
        String str = Integer.toHexString(dec);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    // ================================= I32 =================================
    public static int hexToDec_I32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        BigInteger bigInteger = new BigInteger(hexStr, RADIX_16);
        // intValue keeps the low 32 bits as signed, so "FFFFFFFF" (4294967295) becomes -1.
        return bigInteger.intValue();
    }

    public static String decToHex_I32(int dec) {
        // Integer.toHexString already prints a negative int as its 32-bit two's-complement
        // pattern, so -1 gives "FFFFFFFF" without a mask.
        String str = Integer.toHexString(dec);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    // ================================= U32 =================================
    public static long hexToDec_U32(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        BigInteger bigInteger = new BigInteger(hexStr, RADIX_16);
        // A long holds the full unsigned range, so "FFFFFFFF" gives 4294967295 rather than -1.
        return bigInteger.longValue();
    }

    public static String decToHex_U32(long dec) {
        // Taking a long lets values up to 4294967295 print as eight digits.
        String str = Long.toHexString(dec);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    // ================================= I64 =================================
    public static long hexToDec_I64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        BigInteger bigInteger = new BigInteger(hexStr, RADIX_16);
        // longValue keeps the low 64 bits as signed, so sixteen F digits give -1.
        return bigInteger.longValue();
    }

    public static String decToHex_I64(long dec) {
        String str = Long.toHexString(dec);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    // ================================= U64 =================================
    public static long hexToDec_U64(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return 0;
        }
        // 先填充满0补满字节，避免首字母为F时，被强制转换的问题
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        BigInteger bigInteger = new BigInteger(hexStr, RADIX_16);
        // Same steps as hexToDec_I64, so the long carries the raw 64-bit pattern and input above
        // 7FFFFFFFFFFFFFFF comes back negative.
        return bigInteger.longValue();
    }

    public static String decToHex_U64(long dec) {
        // Long.toHexString prints a negative long as its 64-bit pattern, so a value read by
        // hexToDec_U64 prints back as the same sixteen digits.
        String str = Long.toHexString(dec);
        return highFillZero(str, getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    /**
     * ==================================不同进制之间的转换部分=============================================
     */

    public static String hexToBinary(String hexStr) {
        // More than four digits are read through hexToDec_U32, otherwise through hexToDec_U16, and
        // the bits are then padded to a whole number of bytes.
        if (TextUtil.isEmpty(hexStr)) {
            return "";
        }
        String res;
        if (hexStr.length() > 4) {
            res = Long.toBinaryString(hexToDec_U32(hexStr));
        } else {
            res = Integer.toBinaryString(hexToDec_U16(hexStr));
        }
        // The digit count is rounded up to even and turned into bits: "A" rounds to 2 digits, so 8
        // bits and "00001010"; "1FF" rounds to 4 digits and gives "0000000111111111".
        int len = hexStr.length();
        if (len % 2 > 0) {
            len++;
        }
        return highFillZero(res, len / 2 * 8);
    }

    public static String binaryToHex(String binary) {
        if (TextUtil.isEmpty(binary)) {
            return "";
        }
        int len = binary.length();
        // The branch fixes the output width: up to 8 bits gives two hex digits, up to 16 gives
        // four, up to 32 gives eight, and longer input returns "". For example, "1010" parses to
        // 10 and gives "0A".
        if (len <= 8) {
            return decToHex_U8(Short.valueOf(binary, RADIX_2));
        } else if (len <= 16) {
            return decToHex_U16(Integer.valueOf(binary, RADIX_2));
        } else if (len <= 32) {
            // Parsed as a long, so a 32-digit string that starts with 1 still fits.
            return decToHex_U32(Long.valueOf(binary, RADIX_2));
        } else {
            return "";
        }
    }

    // 区分有符号和无符号，8
    public static String hexToBinary_8(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return "";
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_8));
        int num = isSign ? hexToDec_I8(hexStr) : hexToDec_U8(hexStr);
        // Masking keeps the low 8 bits, so a negative signed value still gives 8 digits; "FF"
        // signed yields 8 ones.
        return highFillZero(Integer.toBinaryString(num & 0xFF), BINARY_LENGTH_8);
    }

    // 区分有符号和无符号，16
    public static String hexToBinary_16(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return "";
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_16));
        int num = isSign ? hexToDec_I16(hexStr) : hexToDec_U16(hexStr);
        // Same masking as the 8-bit version: signed "FFFF" is -1, masks to 65535, and prints as
        // sixteen ones.
        return highFillZero(Integer.toBinaryString(num & 0xFFFF), BINARY_LENGTH_16);
    }

    // 区分有符号和无符号，32
    public static String hexToBinary_32(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return "";
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_32));
        String s = isSign ? Integer.toBinaryString(hexToDec_I32(hexStr)) : Long.toBinaryString(hexToDec_U32(hexStr)); // 注意，这里要区分有无符号
        // A signed negative already prints as 32 digits; unsigned values come from a long and are
        // padded only when their top bits are zero.
        return highFillZero(s, BINARY_LENGTH_32);
    }

    // 区分有符号和无符号，64
    public static String hexToBinary_64(String hexStr, boolean isSign) {
        if (TextUtils.isEmpty(hexStr)) {
            return "";
        }
        hexStr = highFillZero(hexStr, getHexStrLen(BINARY_LENGTH_64));
        long num = isSign ? hexToDec_I64(hexStr) : hexToDec_U64(hexStr);
        // Long.toBinaryString prints negative longs as 64 digits, and both readers return the same
        // long, so the sign flag does not change the text.
        return highFillZero(Long.toBinaryString(num), BINARY_LENGTH_64);
    }

    // 区分有符号和无符号
    public static String binaryToHex_8(String binary, boolean isSign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        // Short.valueOf reads "11111111" as 255, and both decToHex_I8 and decToHex_U8 print that
        // as "FF"; the flag only changes results for values outside 0 to 255.
        short decValue = Short.valueOf(binary, RADIX_2);
        String hex = isSign ? decToHex_I8(decValue) : decToHex_U8(decValue);
        return highFillZero(hex, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    // 区分有符号和无符号
    public static String binaryToHex_16(String binary, boolean isSign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        // Integer.valueOf reads sixteen ones as 65535, which both branches print as "FFFF".
        int decValue = Integer.valueOf(binary, RADIX_2);
        String hex = isSign ? decToHex_I16(decValue) : decToHex_U16(decValue);
        return highFillZero(hex, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    // 区分有符号和无符号
    public static String binaryToHex_32(String binary, boolean isSign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        String hex;
        if (isSign) {
            // Parsing as a long and casting to int keeps the low 32 bits, so thirty-two ones
            // become 4294967295, then -1, printed as "FFFFFFFF".
            hex = decToHex_I32((int) Long.parseLong(binary, RADIX_2));
        } else {
            hex = decToHex_U32(Long.valueOf(binary, RADIX_2)); // 无符号，不然有的数据最高位是1时回解析错误。
        }
        return highFillZero(hex, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    // 区分有符号和无符号
    public static String binaryToHex_64(String binary, boolean isSign) {
        if (TextUtils.isEmpty(binary)) {
            return "";
        }
        // Parsed through BigInteger so 64 digits starting with 1 keep their bit pattern in the
        // long.
        long decValue = new BigInteger(binary, RADIX_2).longValue();
        String hex = isSign ? decToHex_I64(decValue) : decToHex_U64(decValue);
        return highFillZero(hex, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    private static final int BINARY_LENGTH_8 = 8;
    private static final int BINARY_LENGTH_16 = 16;
    private static final int BINARY_LENGTH_32 = 32;
    private static final int BINARY_LENGTH_64 = 64;


    /*========================================================位的处理部分==================================================*/
    /**
     * 获取二进制各位的值,注意，二进制字符串，右起第一位为第零位
     *
     * @param binaryStr 二进制字符串
     * @param index 下标
     * @return 对应位的值
     */
    public static int getBitValue(String binaryStr, int index) {
        // Bit 0 is the rightmost character, so the position from the left is length - 1 - index:
        // for "0100" and index 2, realIndex is 1 and the result is 1. An index outside the string
        // returns 0, the same as a cleared bit.
        if (TextUtil.isEmpty(binaryStr) || index < 0
                || index > binaryStr.length() - 1) {
            return 0;
        }
        int len = binaryStr.length() - 1;// 最大位数
        int realIndex = len - index;//真实下标
        String bit = binaryStr.substring(realIndex, realIndex + 1);
        return Integer.parseInt(bit);
    }

    /**
     * 根据角标修改某一位为指定的值
     *
     * @param binaryStr 二进制字符串
     * @param index 下标
     * @param value 位的值
     * @return 二进值字符串
     */
    public static String setBitValue(String binaryStr, int index,
                                     boolean value) {
        if (TextUtil.isEmpty(binaryStr)) {
            return "";
        }
        if (index >= 0 && index <= binaryStr.length() - 1) {// 下标合法才操作。否则返回原值
            StringBuilder sb = new StringBuilder(binaryStr);
            int len = binaryStr.length() - 1;// 最大位数
            int realIndex = len - index;//真实下标
            // Replacing one character with one keeps the length, so other bit positions stay put:
            // "0000" with index 0 set to true becomes "0001".
            sb.replace(realIndex, realIndex + 1, value ? "1" : "0");
            binaryStr = sb.toString();
        }

        return binaryStr;
    }

    /**
     * 根据角标修改某一位为指定的值
     *
     * @param binaryStr 二进制字符串
     * @param index     修改位
     * @param value     各修改位的值
     * @return 二进值字符串
     */
    public static String setBitValue(String binaryStr, List<Integer> index,
                                     List<Boolean> value) {
        if (TextUtil.isEmpty(binaryStr)) {
            return "";
        }
        // Every index is checked before any edit, so a size mismatch or an index past the last bit
        // returns the input unchanged rather than partly edited.
        if (index.size() != value.size()) {
            return binaryStr;
        }
        int len = index.size();
        for (int i = 0; i < len; i++) {
            if (index.get(i) > binaryStr.length() - 1) {
                return binaryStr;
            }
        }
        StringBuilder sb = new StringBuilder(binaryStr);
        // Pairs are applied in list order, so when an index repeats, the later value wins.
        for (int i = 0; i < len; i++) {
            int realIndex = binaryStr.length() - 1 - index.get(i);//真实下标
            sb.replace(realIndex, realIndex + 1, value.get(i) ? "1" : "0");
        }
        binaryStr = sb.toString();
        return binaryStr;
    }


    /*=========================================hex 与 bytes 相关操作==============================================*/

    /**
     * 2位一组，转换为字节数组
     *
     * @param hexStr 16进制字符串
     * @return 字节数组
     */
    public static byte[] hexToBytes(String hexStr) {
        if (TextUtil.isEmpty(hexStr)) {
            return new byte[]{};
        }
        int len = hexStr.length();
        byte[] bytes;
        // An odd length gets a leading zero so digits pair from the right: "ABC" becomes "0ABC"
        // and gives the bytes 0x0A and 0xBC.
        if (len % 2 == 1) {
            len++;
            bytes = new byte[len / 2];
            hexStr = "0" + hexStr; // 奇数长度时高位补0
        } else {
            bytes = new byte[len / 2];
        }

        int index = 0;
        for (int i = 0; i < len; ) {
            String s = hexStr.substring(i, i += 2);
            bytes[index++] = hexToByte(s);
        }
        return bytes;
    }

    private static byte hexToByte(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return Byte.parseByte("0");
        }
        // Parsing as int and casting keeps the low 8 bits, so "FF" becomes 255 and then the byte
        // -1.
        return (byte) Integer.parseInt(hexStr, RADIX_16);
    }

    /**
     * 字节数组转16进制
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (TextUtil.isEmpty(bytes)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // The 0xFF mask stops sign extension, so the byte -1 prints as "ff" rather than
            // "ffffffff"; one-digit results get a leading zero, giving two characters per byte.
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() < 2) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }


    /*============================================hex与ascii相关操作=========================================*/


    /**
     * 将十六进制数据转换为字符串
     *
     * @param hexStr 16进制字符串
     * @return 字符串
     */
    public static String hexToText(String hexStr) {
        // 转成byte数组
        byte[] bytes = hexToBytes(hexStr);
        if (TextUtil.isEmpty(bytes)) {
            return "";
        }
        // Bytes are decoded as UTF-8, the same encoding textToHex writes, so "4869" gives "Hi".
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * 把字符串转成16进制字符串
     *
     * @param text 字符串
     * @return 16进制字符串
     */
    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // A character that takes several UTF-8 bytes becomes several digit pairs, so "é" gives
        // "c3a9"; unlike bytesToHex, the result stays lowercase.
        byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
        StringBuilder builder = new StringBuilder();
        for (byte ch : bytes) {
            //将每一个字符转成16进制数，就是对应的ascii的值
            int ascii = ch & 0xFF;
            // Each UTF-8 byte is written as two digits, so "\n" becomes "0a" and the result can
            // be read back by hexToText.
            String hex = Integer.toHexString(ascii);
            if (hex.length() < 2) {
                hex = '0' + hex;
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * 获取CRC16校验和
     *
     * @param bytes 字节数组
     * @return 16进制校验和
     */
    public static String getCRC16(byte[] bytes) {
        if (TextUtil.isEmpty(bytes)) {
            return "";
        }
        // Starts at 0xFFFF and takes each byte low bit first. The register shifts right and is
        // XORed with 0xA001, the bit-reversed form of polynomial 0x8005, whenever the bit shifted
        // out is 1.
        int CRC = 0x0000ffff;
        int i, j;
        for (i = 0; i < bytes.length; i++) {
            // The 0xFF mask keeps a negative byte from setting bits above the low byte.
            CRC ^= bytes[i] & 0Xff;
            for (j = 0; j < 8; j++) {
                if ((CRC & 0x00000001) != 0) {
                    CRC >>= 1;
                    CRC ^= 0x0000a001;
                } else {
                    CRC >>= 1;
                }
            }
        }
        // The register never exceeds 16 bits, so the result is always four digits, with the
        // register's high byte first.
        return decToHex_U16(CRC);
    }

    /**
     * 简单的累加和校验
     *
     * @param data 16进制字符串
     * @return 16进制校验和
     */
    public static String getChecksum(String data) {
        if (TextUtil.isEmpty(data)) {
            return "";
        }
        int total = 0;
        // Each step reads two hex digits and adds them as one byte value.
        for (int i = 0, len = data.length(); i < len; ) {
            String hexStr = data.substring(i, i += 2);
            total += Integer.parseInt(hexStr, RADIX_16);
        }
        // Only the low byte of the sum is kept: "01FF" adds 1 and 255 to 256, which gives "00".
        // Digits come out lowercase.
        String str = Integer.toHexString(total % 256);
        if (str.length() < 2) {
            return "0" + str;
        } else {
            return str;
        }
    }

    /*=======================================================十六进制的一些操作========================================================*/

    /**
     * 高位补零,填充至指定的长度（一般是字节的倍数）
     *
     * @param str 字符串
     * @param len 填充后的长度
     * @return 填充后的字符串
     */
    public static String highFillZero(String str, int len) {
        if (TextUtil.isEmpty(str) || len == 0) {
            return "";
        }
        int length = str.length();
        // Input already at or beyond the target length is returned unchanged and in its original
        // case; only padded results are uppercased, for example "a" padded to 2 gives "0A".
        if (length >= len) {
            return str;
        }
        int count = len - length;
        StringBuilder builder = new StringBuilder(str);
        for (int i = 0; i < count; i++) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * 十六进制的高低位调转
     *
     * @param str 十六进制字符串
     * @return 调转后的十六进制字符串
     */
    public static String reverseHex(String str) {
        if (TextUtil.isEmpty(str)) {
            return "";
        }
        // Short input is padded to four digits and odd lengths to the next even count, so "123"
        // becomes "0123" and "12345" becomes "012345".
        int length = str.length();//字符串的长度
        if (length < 4) {//至少是4位，不然没有意义
            str = highFillZero(str, 4);
        } else if (length % 2 > 0) {//不能出现奇数个
            // 两位两位截取，所以长度需补成偶数
            length++;
            str = HexConversionUtil.highFillZero(str, length);
        }
        String[] strs = TextUtil.split(str, 2);
        if (TextUtil.isEmpty(strs)) {
            return "";
        }
        // 首尾两两交换
        for (int i = 0, end = strs.length - 1; i < end; i++, end--) {
            String s = strs[end];
            strs[end] = strs[i];
            strs[i] = s;
        }
        StringBuilder builder = new StringBuilder();
        for (String s : strs) {
            builder.append(s);
        }
        return builder.toString().toUpperCase();
    }

    /**
     * 切割十六进制字符串(两个一组)
     *
     * @param hexStr 十六进制字符串
     * @return 切割后的数组
     */
    public static String[] splitString(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return null;
        }
        // An odd length gets a leading zero so the last group holds the last two digits: "ABC"
        // splits into "0A" and "BC". Case is left as given.
        if (hexStr.length() % 2 != 0) {
            hexStr = "0" + hexStr;
        }
        String[] array = new String[hexStr.length() / 2];
        for (int i = 0; i < array.length; i++) {
            array[i] = hexStr.substring(i * 2, i * 2 + 2);
        }
        return array;
    }

}
