/*
 * Reads a text asset into a String, returning null when the context or path is missing or when
 * opening or reading fails. Both streams are closed in the finally block whatever happens.
 */
package com.draradex.local.syw.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String readTxtFromAssets(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // A path with no dot gets ".txt" appended, so "config" opens "config.txt"; a dot anywhere,
        // even in a folder name, skips this.
        if (!path.contains(".")) {
            path = path + ".txt";
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        String result = null;
        try {
            inputStream = context.getAssets().open(path);
            outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            // The collected bytes are decoded with the platform default charset.
            result = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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
        return result;
    }
}
