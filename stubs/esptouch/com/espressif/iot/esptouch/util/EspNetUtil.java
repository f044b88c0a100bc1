package com.espressif.iot.esptouch.util;

/**
 * Stand-in for EspTouch's network helpers.
 */
public class EspNetUtil {

    /**
     * "aa:bb:cc:dd:ee:ff" to its 6 bytes; empty for null or a malformed BSSID.
     */
    public static byte[] parseBssid2bytes(String bssid) {
        if (bssid == null) {
            return new byte[0];
        }
        String[] parts = bssid.split(":");
        if (parts.length != 6) {
            return new byte[0];
        }
        byte[] bytes = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            return new byte[0];
        }
        return bytes;
    }
}
