/*
 * Reads a whole asset file into a String, returning null when the context or name is missing or
 * the read fails.
 */
package com.draradex.localmodelibrary.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {
    /**
     * 读取Asset目录下文件
     *
     * @return content
     */
    public static String readTxtFromAssets(Context context, String fileName) {
        if (context == null || TextUtil.isEmpty(fileName)) {
            return null;
        }
        // A name with no dot gets ".txt", so "config" opens "config.txt". A name containing a dot
        // anywhere is used as given.
        if (!fileName.contains(".")) {
            fileName = fileName + ".txt";
        }
        String content = null;
        InputStream is = null;
        ByteArrayOutputStream outputStream = null;
        try {
            is = context.getAssets().open(fileName);
            outputStream = new ByteArrayOutputStream();
            int len;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            content = outputStream.toString();
        } catch (IOException e) {
            // On a failed open or read, content stays null, and the streams are still closed in
            // finally.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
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
