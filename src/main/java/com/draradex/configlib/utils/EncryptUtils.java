/*
 * Computes MD5 digests of byte arrays, and of text rendered as upper-case hex.
 */
package com.draradex.configlib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public class EncryptUtils {

    /**
     * @return the MD5 of the text's bytes as upper-case hex, "" for null
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        // The text is converted to bytes with the platform default charset. Each of the 16 digest
        // bytes becomes two hex digits: -1 masks to 0xFF, giving "FF", and 10 gives "0A". The
        // result is always 32 characters.
        byte[] digest = encryptMD5(data.getBytes());
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] encryptMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
