/*
 * Reads a text file from the app's assets into a String, returning null when it cannot.
 */
package com.draradex.localmode.deye_5406_wifi.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String readTxtFromAssets(Context context, String fileName) {
        // A null context or a null or empty name returns null without touching the assets.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        // A name without a dot gets ".txt" added, so "params" opens "params.txt" while
        // "params.json" is left as it is.
        if (!fileName.contains(".")) {
            fileName += ".txt";
        }

        String content = null;

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(fileName);
            outputStream = new ByteArrayOutputStream();

            int len = -1;
            byte[] buf = new byte[1024];
            // Copies 1024 bytes at a time until the stream ends; toString then decodes the bytes
            // with the platform's default charset.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }

            content = outputStream.toString();

        } catch (IOException e) {
            // On a read error, such as a missing asset, content stays null and null is returned.
            e.printStackTrace();
        } finally {
            // Both streams are closed separately, so a failure closing one still lets the other
            // close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

}
