/*
 * Converts between hex strings, signed and unsigned integers of 8, 16, 32 and 64 bits, binary
 * strings, byte arrays and text, and computes a CRC-16 and an additive checksum over hex. Most
 * conversions first left-pad the input with zeros to the width's hex length through highFillZero
 * and then parse it. The dec-to-hex methods pad their output the same way and uppercase it. Empty
 * or null input gives 0, an empty string, an empty array or null, depending on the return type,
 * while non-hex characters make the parsers throw NumberFormatException.
 */
package com.draradex.localmode.daqin_b50d.util;

import android.text.TextUtils;

import java.math.BigInteger;

/**
 * 16进制数据转换工具类
 * <p>
 * 此工具类 1.16进制转10进制 2.10进制转16进制 3.16进制转二进制  4.二进制转16进制
 */
public final class HexConversionUtils {
    private final static int RADIX_16 = 16;
    private final static int RADIX_2 = 2;

    //空数据
    private final static String NONE = "";

    //二进制数据的长度
    private final static int BINARY_LENGTH_8 = 8;
    private final static int BINARY_LENGTH_16 = 16;
    private final static int BINARY_LENGTH_32 = 32;
    private final static int BINARY_LENGTH_64 = 64;


    /**
     * Two hex digits per 8 bits: 8 gives 2, 16 gives 4, 32 gives 8 and 64 gives 16.
     */
    private static int getHexStrLen(int BINARY_LENGTH) {
        return BINARY_LENGTH / 8 * 2;
    }

    /**
     * 将16进制字符串转换为10进制数据
     *
     * @param hexData 8位16进制字符串
     * @return hexData转换后的8位十进制数据
     */
    public static int hexToDec_S8(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }
        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8));
        BigInteger bigInteger = new BigInteger(hexData, 16);
        // byteValue keeps the low 8 bits as signed, e.g. "FF" gives -1 and "7F" gives 127; longer
        // input is not cut before parsing, so only its last two digits matter.
        return bigInteger.byteValue();
    }

    /**
     * 将10进制数转化成8位16进制字符串对应的ASCII码
     *
     * @param decData 10进制数
     * @return 8位16进制字符串对应的ASCII码
     */
    public static String decToHex_S8(int decData) {
        // Masking with 0xFF gives the two's-complement byte, e.g. -1 gives "FF" and -128 gives
        // "80".
        String hexData = Integer.toHexString(decData & 0xFF);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 将8位16进制字符串转换为无符号10进制数
     *
     * @param hexData 8位16进制字符串
     * @return 无符号10进制数
     */
    public static int hexToDec_U8(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }
        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8));
        // Integer.valueOf reads the whole string, so "FF" gives 255 and longer input is not cut to
        // 8 bits, e.g. "1FF" gives 511.
        return Integer.valueOf(hexData, RADIX_16);
    }

    /**
     * 将正常十进制数转化为8位16进制字符串对应的ASCII码
     *
     * @param decData 正常十进制数
     * @return 8位16进制字符串对应的ASCII码
     */
    public static String decToHex_U8(int decData) {
        // Without a mask, -1 gives "FFFFFFFF" and values above 255 give more than two digits.
        String hexData = Integer.toHexString(decData);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 将16位16进制字符串转换为10进制数
     *
     * @param hexData 16位16进制字符串
     * @return 16位16进制字符串对应的10进制数
     */
    public static int hexToDec_S16(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }
        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16));
        // Integer.valueOf throws NumberFormatException for input above 7FFFFFFF.
        Integer cv = Integer.valueOf(hexData, 16);
        // shortValue keeps the low 16 bits as signed: "FFFF" gives 65535 and then -1, and "8000"
        // gives -32768.
        return cv.shortValue();
    }

    /**
     * 将10进制数转化成16位16进制字符串对应的ASCII码
     *
     * @param decData 10进制数
     * @return 16位16进制字符串对应的ASCII码
     */
    public static String decToHex_S16(int decData) {
        // The 0xFFFF mask gives the 16-bit two's complement, e.g. -1 gives "FFFF".
        String hexData = Integer.toHexString(decData & 0xFFFF);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 将16位16进制字符串转换为10进制数
     *
     * @param hexData 16位16进制字符串
     * @return 16位16进制字符串对应的10进制数
     */
    public static int hexToDec_U16(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16));
        // No cut to 16 bits here, e.g. "FFFF" gives 65535 and "1FFFF" gives 131071.
        return Integer.valueOf(hexData, RADIX_16);
    }

    /**
     * 将10进制数转化成16位16进制字符串对应的ASCII码
     *
     * @param decData 10进制数
     * @return 16位16进制字符串对应的ASCII码
     */
    public static String decToHex_U16(int decData) {
        String hexData = Integer.toHexString(decData);
        // Positive values up to 0xFFFF come out as exactly four digits, e.g. 0x1A gives "001A";
        // getCRC16 relies on this.
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 将32位16进制字符串转换为有符号10进制数
     *
     * @param hexData 16进制字符串
     * @return 转换后的10进制数
     */
    public static int hexToDec_S32(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32));
        BigInteger bigInteger = new BigInteger(hexData, 16);
        // intValue keeps the low 32 bits as two's complement: "FFFFFFFF" gives -1, and digits
        // beyond the last eight are dropped.
        return bigInteger.intValue();
    }

    /**
     * 将10进制的数值转化为对应字符串
     *
     * @param decData 10进制整形数
     * @return 同等精度的字符串
     */
    public static String decToHex_S32(int decData) {
        // Integer.toHexString already gives the two's complement of negatives, e.g. -1 gives
        // "FFFFFFFF", while 255 is padded to "000000FF".
        String hexData = Integer.toHexString(decData);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 将32位16进制字符串转换为无符号10进制数
     *
     * @param hexData 16进制字符串
     * @return 转换后的10进制数
     */
    public static long hexToDec_U32(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32));
        BigInteger bigInteger = new BigInteger(hexData, 16);
        // The full 32-bit range fits in a positive long, e.g. "FFFFFFFF" gives 4294967295.
        return bigInteger.longValue();
    }

    /**
     * 将10进制的数值转化为对应字符串
     *
     * @param decData 10进制长整形数
     * @return 同等精度的字符串
     */
    public static String decToHex_U32(long decData) {
        String hexData = Long.toHexString(decData);
        // A negative long gives sixteen digits rather than eight.
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 64位有符号整型对应的字符串
     *
     * @param hexData 64位有符号整形表示的字符串
     * @return 10进制长整形数
     */
    public static long hexToDec_S64(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64));
        BigInteger bigInteger = new BigInteger(hexData, 16);
        // longValue keeps the low 64 bits as two's complement, so "FFFFFFFFFFFFFFFF" gives -1.
        return bigInteger.longValue();
    }

    /**
     * 10进制长整形数
     *
     * @param decData 10进制长整形数
     * @return 64位有符号整形表示的字符串
     */
    public static String decToHex_S64(long decData) {
        String hexData = Long.toHexString(decData);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    /**
     * 字符串表示的64位无符号整形
     *
     * @param hexData 64位无符号整形表示的字符串
     * @return 转换为long类型数
     */
    public static long hexToDec_U64(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64));
        BigInteger bigInteger = new BigInteger(hexData, 16);
        // This is the same computation as hexToDec_S64, so a value with the top bit set comes back
        // negative, e.g. sixteen F digits give -1.
        return bigInteger.longValue();
    }

    /**
     * Long型数转字符串
     *
     * @param decData long长型数表示的字符串
     * @return 64位无符号整形表示的字符串
     */
    public static String decToHex_U64(long decData) {
        String hexData = Long.toHexString(decData);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64)).toUpperCase();
    }

    /**
     * 16进制字符串对应8位二进制数
     *
     * @param hexData 8位16进制字符串
     * @return 二进制字符串
     */
    public static String hexToBinary_8(String hexData, boolean isSign) {
        //数据为空,返回空数据
        if (TextUtils.isEmpty(hexData)) {
            return NONE;
        }

        //data数据不够长，在最高位补0
        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8));
        // With a signed value, a negative number is masked to its low 8 bits so
        // Integer.toBinaryString gives at most 8 binary digits.
        int decData = isSign ? hexToDec_S8(hexData) : hexToDec_U8(hexData);
        String binary8Data = Integer.toBinaryString(decData & 0xFF);
        // Pads to 8 binary digits, e.g. "5" becomes "05", then 5, then "101", then "00000101".
        return highFillZero(binary8Data, BINARY_LENGTH_8);
    }

    /**
     * 将十六进制的字符串转换成二进制的字符串
     *
     * @param hexData 需要解析字符串
     * @return 解析后的二进制数据
     */
    public static String hexToBinary_16(String hexData, boolean isSign) {
        //数据为空,返回空数据
        if (TextUtils.isEmpty(hexData)) {
            return NONE;
        }

        //data数据不够长，在最高位补0
        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16));
        int decData = isSign ? hexToDec_S16(hexData) : hexToDec_U16(hexData);
        // The 0xFFFF mask keeps a signed negative to 16 digits, e.g. "FFFF" read as -1 gives
        // sixteen ones.
        String binary16Data = Integer.toBinaryString(decData & 0xFFFF);
        return highFillZero(binary16Data, BINARY_LENGTH_16);
    }

    /**
     * 将十六进制的字符串转换成二进制的字符串
     *
     * @param hexData 需要解析字符串
     * @return 解析后的二进制数据
     */
    public static String hexToBinary_32(String hexData, boolean isSign) {
        //数据为空,返回空数据
        if (TextUtils.isEmpty(hexData)) {
            return NONE;
        }
        //data数据不够长，在最高位补0
        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32));
        // A negative int already yields 32 binary digits, and the unsigned long path yields at
        // most 32 for values up to FFFFFFFF, so padding only fills the upper bits, e.g. "1" gives
        // 31 zeros and a one.
        String binary32Data = isSign ? Integer.toBinaryString(hexToDec_S32(hexData))
                : Long.toBinaryString(hexToDec_U32(hexData));
        return highFillZero(binary32Data, BINARY_LENGTH_32);
    }

    /**
     * 将十六进制的字符串转换成64位二进制的字符串
     *
     * @param hexData 64位整形表示的字符串
     * @return 二进制类型的字符串
     */
    public static String hexToBinary_64(String hexData, boolean isSign) {
        //数据为空,返回空数据
        if (TextUtils.isEmpty(hexData)) {
            return NONE;
        }

        //data数据不够长，在最高位补0
        hexData = highFillZero(hexData, getHexStrLen(BINARY_LENGTH_64));
        // Both branches compute the same long, and Long.toBinaryString prints negatives as all 64
        // two's-complement digits.
        String binary = Long.toBinaryString(isSign ? hexToDec_S64(hexData) : hexToDec_U64
                (hexData));
        return highFillZero(binary, BINARY_LENGTH_64);
    }

    /**
     * 将二进制字符串转化为十六进制
     *
     * @param binaryData 二进制数据
     * @return 解析后的十六进制数据
     */
    public static String binaryToHex_8(String binaryData, boolean isSign) {
        if (TextUtils.isEmpty(binaryData)) {
            return NONE;
        }

        // Short.valueOf accepts at most 32767, so a binary string with a value above that throws
        // NumberFormatException; "11111111" gives 255 and "FF" in either branch.
        short unsignedValue = Short.valueOf(binaryData, RADIX_2);
        String hexData = isSign ? decToHex_S8(unsignedValue) : decToHex_U8(unsignedValue);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_8)).toUpperCase();
    }

    /**
     * 将二进制字符串转化为十六进制
     *
     * @param binaryData 二进制数据
     * @return 解析后的十六进制数据
     */
    public static String binaryToHex_16(String binaryData, boolean isSign) {
        if (TextUtils.isEmpty(binaryData)) {
            return NONE;
        }

        // "1111111111111111" gives 65535, which comes out as "FFFF" in both branches.
        int unsignedValue = Integer.valueOf(binaryData, RADIX_2);
        String hexData = isSign ? decToHex_S16(unsignedValue) : decToHex_U16(unsignedValue);
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_16)).toUpperCase();
    }

    /**
     * 将二进制字符串转化为十六进制
     *
     * @param binaryData 二进制数据
     * @return 解析后的十六进制数据
     */
    public static String binaryToHex_32(String binaryData, boolean isSign) {
        if (TextUtils.isEmpty(binaryData)) {
            return NONE;
        }

        // Parsing as long lets 32 digits with a leading one through; the cast then turns 32 ones
        // into -1, which gives "FFFFFFFF".
        String hexData = isSign ? decToHex_S32((int) Long.parseLong(binaryData, RADIX_2))
                : decToHex_U32(Long.valueOf(binaryData, RADIX_2));
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 将二进制字符串转化为十六进制
     *
     * @param binaryData 二进制数据
     * @return 解析后的十六进制数据
     */
    public static String binaryToHex_64(String binaryData, boolean isSign) {
        if (TextUtils.isEmpty(binaryData)) {
            return NONE;
        }

        // Long.valueOf throws NumberFormatException for 64 digits starting with a one, since the
        // value exceeds Long.MAX_VALUE.
        long unsignedValue = Long.valueOf(binaryData, RADIX_2);
        String hexData = isSign ? decToHex_S64(unsignedValue) : decToHex_U64(unsignedValue);
        // decToHex_S64 and decToHex_U64 already pad to 16 digits, so padding to the 32-bit length
        // adds nothing here.
        return highFillZero(hexData, getHexStrLen(BINARY_LENGTH_32)).toUpperCase();
    }

    /**
     * 判断二进制字符串的某一位是否为 1
     *
     * @param binaryData 二进制字符串
     * @param indexBit   哪一位
     * @return true表示为1
     */
    public static boolean getBitValue(String binaryData, int indexBit) {
        // An index outside the string gives false rather than an exception.
        if (TextUtils.isEmpty(binaryData) || indexBit < 0 || indexBit > binaryData.length() - 1) {
            return false;
        }

        // Bit 0 is the rightmost character, e.g. "0100" with index 2 reads position 1, which is
        // '1', so the result is true.
        int bitIndex = binaryData.length() - 1 - indexBit;
        //从底层到高层算起
        String curStr = binaryData.substring(bitIndex, bitIndex + 1);
        return "1".equals(curStr);
    }

    /**
     * 设置位
     *
     * @param binaryData 二进制字符串
     * @param indexBit   哪一位
     * @param isToOne    置1还是置0
     */
    public static String setBitValue(String binaryData, int indexBit, boolean isToOne) {
        if (TextUtils.isEmpty(binaryData)) {
            return NONE;
        }

        if (indexBit < 0 || indexBit > binaryData.length() - 1) {
            // An index outside the string returns the input unchanged.
            return binaryData;
        }

        StringBuilder stringBuilder = new StringBuilder(binaryData);
        // Counts from the right like getBitValue, e.g. "0000", index 0, set to one: position 3 is
        // replaced, giving "0001".
        int bitIndex = binaryData.length() - 1 - indexBit;
        stringBuilder.replace(bitIndex, bitIndex + 1, (isToOne ? "1" : "0"));
        return stringBuilder.toString();
    }

    /**
     * 将16进制的字符串解析成字节数组
     * 例如：0102030405FF ----> byte[]{0x01, 0x02,  0x03, 0x04,0x05,  0xFF}
     *
     * @param hexData 输入的16进制字符串
     * @return 解析后的字节数组
     */
    public static byte[] hexToBytes(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return new byte[0];
        }

        byte[] bts;
        int length = hexData.length();
        // Odd-length input gets a leading zero, e.g. "ABC" becomes "0ABC" and then {0x0A, 0xBC}.
        if (length % 2 == 1) {
            length++;
            bts = new byte[length / 2];
            hexData = "0" + hexData;
        } else {
            bts = new byte[length / 2];
        }

        int j = 0;
        for (int index = 0; index < length; index += 2) {
            String subHexData = hexData.substring(index, index + 2);
            bts[j++] = hexToByte(subHexData);
        }

        return bts;
    }

    /**
     * 将2个字节长度的16进制数转换成字节
     * 例如是：DB  ----> (byte)0xDB
     *
     * @param hexData 输入16进制数字符串
     * @return 返回解析后的字节数据
     */
    private static byte hexToByte(String hexData) {
        if (TextUtils.isEmpty(hexData)) {
            return 0;
        }

        // The cast keeps the low 8 bits, so "DB" parses to 219 and becomes the byte -37.
        return (byte) Integer.parseInt(hexData, 16);
    }

    /**
     * 将字节数组解析成16进制的字符串
     * 例如：byte[]{0x01, 0x02,  0x03, 0x04,0x05,  0xFF}-- >0102030405FF
     *
     * @param bts 需要解析字节数组
     * @return 解析后的16进制字符串
     */
    public static String bytesToHex(byte[] bts) {
        if (bts == null || bts.length == 0) {
            return NONE;
        }

        StringBuilder buf = new StringBuilder();
        String toHexString;
        for (byte bt : bts) {
            // & 0xFF turns a negative byte into 0 to 255, e.g. -37 gives "db", which the final
            // toUpperCase turns into "DB".
            toHexString = Integer.toHexString((bt & 0xFF));
            if (toHexString.length() < 2) {
                toHexString = "0" + toHexString;
            }
            buf.append(toHexString);
        }

        return buf.toString().toUpperCase();
    }

    /**
     * 将16进制的字符串转化为对应ASCII编码的字符串
     *
     * @param hexData 十六进制字符串
     * @return 转化为ASCII码的字符串
     */
    public static String hexToText(String hexData) {
        byte[] bts = hexToBytes(hexData);
        // new String decodes with the platform's default charset.
        return bts.length == 0 ? NONE : new String(bts);
    }

    /**
     * 将ASCII编码的字符串转化为对应的16进制字符串
     *
     * @param text ASCII编码的字符串
     * @return 16进制字符串
     */
    public static String textToHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return NONE;
        }

        byte[] asciiData = text.getBytes();
        StringBuilder stringBuilder = new StringBuilder();
        for (byte data : asciiData) {
            // Each byte of the text, in the charset hexToText reads, is padded to two hex digits,
            // so the output parses back.
            String hex = Integer.toHexString(data & 0xFF);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            stringBuilder.append(hex);
        }

        // The result is lowercase, unlike bytesToHex, which uppercases.
        return stringBuilder.toString();
    }

    /**
     * 获取十六进制数据的crc16校验
     *
     * @param inputData 字符串
     * @return crc16校验结果
     */
    public static String getCRC16(String inputData) {
        if (TextUtils.isEmpty(inputData)) {
            return NONE;
        }
        byte[] data = hexToBytes(inputData);
        if (data.length == 0) {
            return NONE;
        }

        // These are the CRC-16/MODBUS parameters: start at 0xFFFF, reflected polynomial 0xA001,
        // each byte taken low bit first. For example, "313233343536373839" gives "4B37", returned
        // high byte first.
        int crc = 0x00FFFF;
        int polynomial = 0xA001;
        int length = data.length;
        for (int index = 0; index < length; ++index) {
            // & 0x00FF stops a negative byte from sign-extending into the upper bits of crc.
            crc ^= data[index] & 0x00FF;

            for (int i = 0; i < 8; ++i) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ polynomial;
                } else {
                    crc >>= 1;
                }
            }
        }
        int hex = crc & 0x0000FFFF;
        return decToHex_U16(hex);
    }

    /**
     * 获取checksum(将所有数据按照两两合并相加，然后对256取余)
     */
    public static String getChecksum(String input) {
        if (TextUtils.isEmpty(input)) {
            return NONE;
        }
        int count = 0;
        int length = input.length();
        // Adds each two-digit pair, e.g. "0102FF" sums 1 + 2 + 255 = 258, and 258 % 256 = 2,
        // giving "02"; an odd-length input makes the last substring throw
        // StringIndexOutOfBoundsException.
        for (int index = 0; index < length; index += 2) {
            String hex = input.substring(index, index + 2);
            int value = Integer.parseInt(hex, 16);
            count += value;
        }

        // The result is lowercase, and padded to two digits below.
        String str = Integer.toHexString(count % 256);
        if (str.length() < 2) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 数据高位补0
     *
     * @param hexData 16进制数据
     * @param n       最终的数据长度
     * @return 高位补齐完成的数据
     */
    private static String highFillZero(String hexData, int n) {
        //data为空，返回空字符串
        if (TextUtils.isEmpty(hexData) || n == 0) {
            // Both empty input and a zero target length give an empty string.
            return NONE;
        }

        int dataLength = hexData.length();
        if (dataLength >= n) {
            // Input at or above the target length is returned unchanged, neither cut nor
            // uppercased; only padded results are uppercased, which is why the dec-to-hex callers
            // uppercase again.
            return hexData;
        }

        StringBuilder stringBuilder = new StringBuilder(hexData);
        for (int i = 0; i < n - dataLength; i++) {
            // Each pass prepends one zero, e.g. "F" with n = 4 takes three passes to give "000F".
            stringBuilder.insert(0, "0");

        }
        return stringBuilder.toString().toUpperCase();
    }

    /**
     * 将16进制的数字转换成异位的
     * 例如：A0B1C2D3-->D3C2B1A0
     *
     * @param hexData 16进制数据
     * @return 转换后的异位数据
     */
    public static String reverseHex(String hexData) {
        //将字符串拆分成字节数组
        String[] words = splitString(hexData);
        // Empty input gives null; odd-length input is first zero-padded at the front by
        // splitString, e.g. "ABC" gives {0A, BC} and then "BC0A".
        if (words == null || words.length == 0) {
            return null;
        }

        //首尾两两交换，将数的高位和低位进行调换
        String temp;
        // Swaps pairs from both ends toward the middle; with an odd count the middle pair stays in
        // place.
        for (int left = 0, right = words.length - 1; left < right; left++, right--) {
            temp = words[right];
            words[right] = words[left];
            words[left] = temp;
        }

        //重新合并成字符串
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : words) {
            stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }

    /**
     * 将输入的字符串拆分
     * 例如：ABCDEFF --->{0A, BC, DE, FF}
     * ABCDEFFF--->{AB,CD,EF,FF}
     *
     * @param input 输入的字符串
     * @return 拆分后的字符串
     */
    public static String[] splitString(String input) {
        //字符串为空，直接返回空
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        //结果只需要2个字符一个字节，奇数个字符在头部补0
        if (input.length() % 2 != 0) {
            input = "0" + input;
        }

        //结果存放
        String[] results = new String[input.length() / 2];
        int startIndex;
        String result;
        for (int i = 0; i < results.length; i++) {
            startIndex = 2 * i;
            result = input.substring(startIndex, startIndex + 2);
            results[i] = result;
        }
        return results;
    }
}
