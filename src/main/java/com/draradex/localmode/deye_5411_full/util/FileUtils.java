/*
 * Reads a text asset of the Android app into a String. A null context or an empty name gives null.
 * On an IOException the stack trace is printed and null is returned.
 */
package com.draradex.localmode.deye_5411_full.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * description:文件操作类
 */

public class FileUtils {

    public static String readTxtFromAssets(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) return null;
        // A name without a dot gets ".txt" appended, so "config" opens "config.txt".
        if (!fileName.contains(".")) fileName += ".txt";
        String result = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(fileName);
            outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) outputStream.write(bytes, 0, len);
            // ByteArrayOutputStream.toString() decodes the collected bytes with the platform
            // default charset.
            result = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failing close on one still lets the other
            // close.
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
