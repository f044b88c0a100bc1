/*
 * Converts between numbers and fixed-width hex, binary and byte forms for register-style values,
 * and computes a CRC-16, a byte-sum checksum and a byte-order swap over hex strings. Decimal
 * encoders pad with hexFill to whole bytes, four digits for 16-bit values and eight for 32-bit
 * ones. Decoders pick signed or unsigned reading by the Java type they narrow to. Hex comes out
 * lowercase from Integer.toHexString and Long.toHexString, except bytesToHex, which uppercases its
 * result.
 */
package com.draradex.localmodelibrary.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * 数字处理工具类
 */
public final class NumericUtil {

    //byte转16进制字符串
    public static String bytesToHex(byte[] bytes) {
        if (TextUtil.isEmpty(bytes)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff"; a single digit such as "a" is then padded to "0a".
            String temp = Integer.toHexString(aByte & 0xFF);
            if (temp.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString().toUpperCase();
    }

    //16进制字符串转byte数组
    public static byte[] hexToBytes(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return new byte[0];
        }
        //hex字符串的长度
        int len = hex.length();
        byte[] bytes = null;
        //奇数进行补齐
        if (len % 2 == 1) {
            len++;
            bytes = new byte[len / 2];
            hex = "0" + hex;
        }
        //偶数
        else {
            bytes = new byte[len / 2];
        }
        int byteIndex = 0;
        for (int i = 0; i < len; i = i + 2) {
            String str = hex.substring(i, i + 2);
            // Each two-digit pair is parsed in base 16 and narrowed, so "ff" gives 255 and then
            // byte -1.
            byte result = HexToByte(str);
            bytes[byteIndex++] = result;
        }
        return bytes;
    }

    //hex字符串转byte
    private static byte HexToByte(String hex) {
        //以16为底hex字符串转10进制，再转byte
        return (byte) Integer.parseInt(hex, 16);
    }

    /**
     * Pads on the left with '0' to byteLen*2 digits, so ("7d", 2) gives "007d". Longer input is
     * never cut, and an empty hex returns null.
     */
    public static String hexFill(String hex, int byteLen) {
        if (TextUtil.isEmpty(hex)) {
            return null;
        }
        //默认补齐2个byte
        if (byteLen == 0) {
            byteLen = 2;
        }
        StringBuilder stringBuilder = new StringBuilder(hex);
        while (stringBuilder.length() < (byteLen * 2)) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }

    /**
     * 十进制转有符号2字节16进制
     */
    public static String decToHex_Signed(int data) {
        //使用 &0xFFFF 只保留低16位，负数即得到其补码
        String str = Integer.toHexString(data & 0xFFFF);
        //不足2字节补0
        return hexFill(str, 2);
    }

    /**
     * 十进制转无符号2字节16进制
     */
    public static String decToHex_Unsigned(int data) {
        // hexFill only pads, so a value above 0xFFFF keeps all its digits: 65536 gives "10000".
        String str = Integer.toHexString(data);
        return hexFill(str, 2);
    }

    /**
     * 将hex转10进制，只保留低16位
     */
    public static short hexToDec_Signed(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return 0;
        }
        // Narrowing to short keeps the low 16 bits as two's complement, so "fffd" (65533) gives
        // -3.
        return Integer.valueOf(hex, 16).shortValue();
    }

    public static int hexToDec_Unsigned(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return 0;
        }
        // Integer.valueOf throws NumberFormatException for non-hex text or a value above
        // Integer.MAX_VALUE, such as "ffffffff".
        return Integer.valueOf(hex, 16).intValue();
    }

    public static int hexToDec_I32(String hex) {
        // BigInteger accepts all eight digits, and intValue keeps the low 32 bits, so "fffffffd"
        // gives -3.
        BigInteger bigInteger = new BigInteger(hex, 16);
        return bigInteger.intValue();
    }

    public static String decToHex_I32(int data) {
        // A negative int already prints as eight two's-complement digits: -3 gives "fffffffd".
        // Positive values are padded to eight.
        String str = Integer.toHexString(data);
        return hexFill(str, 4);
    }

    public static long hexToDec_U32(String hex) {
        BigInteger bigInteger = new BigInteger(hex, 16);
        // longValue keeps the full unsigned range, so "fffffffd" gives 4294967293.
        return bigInteger.longValue();
    }

    public static String decToHex_U32(long data) {
        String str = Long.toHexString(data);
        return hexFill(str, 4);
    }

    public static String hexToBinary(String hex, int byteLen) {
        // byteLen is used as the count of binary digits to pad to, and an odd count returns null.
        // For example, ("5", 8) gives "00000101".
        if (TextUtil.isEmpty(hex) || byteLen % 2 > 0) {
            return null;
        }
        int num = hexToDec_Unsigned(hex);
        String b = Integer.toBinaryString(num);
        int fillNum = byteLen - b.length();
        if (fillNum > 0) {
            StringBuilder stringBuilder = new StringBuilder(b);
            for (int i = 0; i < fillNum; i++) {
                stringBuilder.insert(0, "0");
            }
            b = stringBuilder.toString();
        }
        return b;
    }

    /**
     * 将hex数字转位2进制，再倒置
     *
     * @param hex
     * @param byteLen
     * @return
     */
    public static String hexToBinaryWidthReverse(String hex, int byteLen) {
        String s = hexToBinary(hex, byteLen);
        if (TextUtil.isEmpty(s)) {
            return null;
        }
        // Reversal puts bit 0 first: ("0005", 16) gives "1010000000000000".
        s = TextUtils.getReverse(s, 0, s.length()).toString();
        return s;
    }


    public static String binaryToHex(String binary) {
        if (TextUtil.isEmpty(binary)) {
            return null;
        }
        // Leading zeros are lost, so "0000000000001000" gives "8"; callers pad with hexFill.
        int num = Integer.parseInt(binary, 2);
        return Integer.toHexString(num);
    }

    public static String hexToString(String hex) {
        byte[] bytes = hexToBytes(hex);
        // The bytes are decoded as UTF-8, after hexToBytes adds a leading '0' to an odd-length
        // input.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String stringToHex(String str) {
        char[] chars = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char aChar : chars) {
            // Each char's code is appended without padding, so 'A' gives "41", and chars below
            // 0x10 give one digit.
            sb.append(Integer.toHexString((int) aChar));
        }
        return sb.toString();
    }

    /**
     * 求出crc16结果
     *
     * @param content
     * @return
     */
    public static String getCRC16(byte[] content) {
        if (TextUtil.isEmpty(content)) {
            return null;
        }
        int len = content.length;
        // Starts from 0xFFFF and, for each bit shifted out low, XORs with the reflected polynomial
        // 0xA001. This is the CRC-16 used by Modbus.
        int crc = 0xFFFF;
        int i, j;
        for (i = 0; i < len; i++) {
            crc = (crc ^ (content[i] & 0xFF));
            for (j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // The result is not padded: a CRC of 0x0a12 returns "a12".
        return Integer.toHexString(crc);
    }

    public static String getChecksum(String hex) {
        if (TextUtil.isEmpty(hex)) {
            return null;
        }
        int length = hex.length();
        int sum = 0;
        // Expects an even-length hex string, read two digits at a time; an odd length makes
        // substring throw.
        for (int i = 0; i < length; i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        // Example: "0102ff" sums 1+2+255 to 258, and 258 % 256 = 2 gives "02".
        String s = Integer.toHexString(sum % 256);
        if (s.length() < 2) {
            s = '0' + s;
        }
        return s;
    }

    /**
     * 将hex的字符串高位低位进行转换，2字节转位一个，4字节转位2个
     *
     * @param hex 字符串的字节数必须为偶数
     * @return
     */
    public static String hexReverseOrder(String hex) {
        // Fewer than four digits returns null, so at least two bytes are needed.
        if (TextUtil.isEmpty(hex) || hex.length() < 4) {
            return null;
        }
        int hexLen = hex.length();
        //长度为奇数时高位补0凑成偶数
        if (hexLen % 2 > 0) {
            // An odd length is padded to whole bytes: "abcde" (5 digits) is filled to 3 bytes,
            // giving "0abcde".
            hex = hexFill(hex, (hexLen + 1) / 2);
        }
        String s[] = TextUtil.split(hex, 2);
        if (TextUtil.isEmpty(s)) {
            return null;
        }
        //倒置数组
        int length = s.length - 1;
        // Swaps the two-digit pieces end to end, reusing hex as the temporary, so "12345678"
        // becomes "78563412".
        for (int i = 0; i < length; i++, length--) {
            hex = s[length];
            s[length] = s[i];
            s[i] = hex;
        }
        StringBuilder builder = new StringBuilder();
        for (String str : s) {
            builder.append(str);
        }
        return builder.toString();
    }
}
