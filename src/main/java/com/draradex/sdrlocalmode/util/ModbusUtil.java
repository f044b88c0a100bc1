package com.draradex.sdrlocalmode.util;

/**
 * Padding, unit order, CRC and checksum of the logger's frames.
 */
public class ModbusUtil {

    /**
     * Pads with '0' on the left to the given number of bytes (two characters each), so "1a" with
     * 2 gives "001a". Longer text comes back unchanged; empty text gives null.
     */
    public static String polishing(String command, int bytes) {
        // A negative byte count pads nothing and returns the text as it is.
        if (TextUtil.isEmpty(command) || bytes == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder(command);
        while (builder.length() < bytes * 2) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }

    /**
     * Reverses the order of units of the given length: "12345678" with 2 gives "78563412" (byte
     * swap), with 4 gives "56781234" (word swap). Returns null when the text does not split.
     */
    public static String sortFromLowToHigh(String command, int unit) {
        // The unit must divide the length exactly, or split returns null.
        String[] group = TextUtil.split(command, unit);
        if (TextUtil.isEmpty(group)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = group.length - 1; i >= 0; i--) {
            builder.append(group[i]);
        }
        return builder.toString();
    }

    /**
     * Modbus CRC-16 (reflected, init 0xFFFF), high byte first and not padded.
     */
    public static String getCRC(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    // 0xA001 is 0x8005 bit-reversed, as the reflected algorithm needs.
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // Lower case, not padded and not byte-swapped: a CRC of 0x0A12 gives "a12", so callers pad
        // it and order the bytes.
        return Integer.toHexString(crc);
    }

    /**
     * Sum of the bytes mod 256 as two hex characters.
     */
    public static String getChecksum(String command) {
        if (TextUtil.isEmpty(command)) {
            return "";
        }
        int sum = 0;
        // An odd trailing character is ignored.
        for (int index = 0; index + 2 <= command.length(); index += 2) {
            sum += Integer.parseInt(command.substring(index, index + 2), 16);
        }
        // For example, bytes 0xFF and 0x02 sum to 0x101, which gives "01".
        String text = Integer.toHexString(sum % 256);
        return text.length() < 2 ? "0" + text : text;
    }
}
