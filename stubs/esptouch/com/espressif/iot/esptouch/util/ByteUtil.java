package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for EspTouch's byte helpers: text to and from UTF-8 bytes.
 */
public class ByteUtil {

    public static byte[] getBytesByString(String string) {
        return string == null ? new byte[0] : string.getBytes(StandardCharsets.UTF_8);
    }

    public static String getStringByBytes(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
