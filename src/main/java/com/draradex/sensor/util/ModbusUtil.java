/*
 * Hex-string helpers for building frames: left-padding to a byte width, reversing byte order, a
 * byte-sum checksum and a CRC over raw bytes. Strings are handled as pairs of hex characters, one
 * pair per byte.
 */
package com.draradex.sensor.util;

public class ModbusUtil {

    /**
     * 在字符串前补0操作
     * <p>只适合十六进制操作</p>
     *
     * @param command 需要操作的原字符串
     * @param byteLength 需要补齐的字节长度
     * @return 补齐后的字符串，参数无效时返回null
     */
    public static String polishing(String command, int byteLength) {
        // Callers get null back here, which then lands in the frame as text.
        if (TextUtil.isEmpty(command) || byteLength == 0) {
            return null;
        }

        // Length is in bytes; each byte is two hex chars, so byteLength 2 pads "1a" to "001a".
        byteLength *= 2;
        StringBuilder builder = new StringBuilder(command);
        // Only pads: input already longer than the width comes back unchanged, not cut.
        while (builder.length() < byteLength) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }

    public static String sortFromLowToHigh(String command) {
        if (TextUtil.isEmpty(command)) {
            return null;
        }

        final String[] group = TextUtil.split(command, 2);
        if (TextUtil.isEmpty(group)) {
            return null;
        }

        String temporary;
        // Swaps pairs from both ends toward the middle: 00,00,01,2c becomes 2c,01,00,00; with an
        // odd count the middle pair stays.
        for (int begin = 0, end = group.length - 1; begin < end; begin++, end--) {
            temporary = group[end];
            group[end] = group[begin];
            group[begin] = temporary;
        }

        final StringBuilder builder = new StringBuilder();
        for (String str : group) {
            builder.append(str);
        }

        return builder.toString();
    }

    public static String getCRC(byte[] redBytes) {
        if (redBytes == null || redBytes.length == 0) {
            return "";
        }
        // Standard CRC-16 loop with start value 0xFFFF and reflected polynomial 0xA001, shifting
        // right once per bit.
        int i, j, temp, flag;
        temp = 0xFFFF;
        for (i = 0; i < redBytes.length; i++) {
            // The mask keeps signed bytes positive, so byte -1 is mixed in as 255.
            temp = temp ^ (0x00FF & redBytes[i]);
            for (j = 0; j < 8; j++) {
                flag = temp & 0x0001;
                temp = temp >> 1;
                if (flag == 1) {
                    temp = temp ^ 0xA001;
                }

            }

        }
        // Not padded and not byte-swapped, so a CRC below 0x1000 yields fewer than four
        // characters.
        return Integer.toHexString(temp);
    }

    public static String getChecksum(String command) {
        if (TextUtil.isEmpty(command)) {
            return "";
        }
        final int len = command.length();
        int index = 0;
        int number = 0;
        // The command needs an even length; an odd one makes the last substring throw.
        while (index < len) {
            final String text = command.substring(index, index + 2);
            System.out.println(text);
            number += Integer.parseInt(text, 16);
            index += 2;
        }
        // Keeps the low byte of the sum: pairs 23, 00, 10, 45 add to 120, hex 78.
        number = number % 256;
        String str = Integer.toHexString(number);
        // A sum below 16, such as 5, is padded to 05, so the result is always two characters.
        if (str.length() < 2) {
            str = "0" + str;
        }
        return str;
    }
}
