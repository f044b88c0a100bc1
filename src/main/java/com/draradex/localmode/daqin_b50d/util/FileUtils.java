/*
 * Reads a whole text file from the app's assets into a String, returning null when the context or
 * name is missing or when reading fails.
 */
package com.draradex.localmode.daqin_b50d.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Describe：读写文件方法
 */

public class FileUtils {
    /**
     * Describe：读assets下的txt文件，返回utf-8 String
     */
    public static String readTxtFromAssets(Context context, String txtName) {
        if (context == null || TextUtils.isEmpty(txtName)) {
            return null;
        }

        // A name without a dot gets ".txt" appended, e.g. "config" opens "config.txt"; a name with
        // any dot in it is used unchanged.
        if (!txtName.contains(".")) {
            txtName += ".txt";
        }

        String result = null;
        InputStream inputStream = null;
        ByteArrayOutputStream arrayOutputStream = null;
        try {
            inputStream = context.getAssets().open(txtName);
            arrayOutputStream = new ByteArrayOutputStream();
            // Reads 1024-byte chunks and writes only the count actually read, so a short last
            // chunk adds no stale bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                arrayOutputStream.write(buffer, 0, length);
            }
            // Decodes with the platform's default charset.
            result = arrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally; errors while closing are only printed, so a
            // result already read is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (arrayOutputStream != null) {
                try {
                    arrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
