/*
 * Reads a text file from the app's assets into a String, adding .txt when the name has no dot; it
 * returns null for a null context, an empty name or any IOException.
 */
package com.draradex.local.afore.three.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * 读取asset目录下的txt
     */
    public static String readTxtFromAssets(Context context, String textName) {
        if (context == null || TextUtils.isEmpty(textName)) {
            return null;
        }
        if (!textName.contains(".")) {//防止用户没加后缀名
            textName += ".txt";
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        String result = null;
        try {
            // A failure while opening or reading leaves result null, since it is assigned only
            // after the whole stream is copied.
            inputStream = context.getAssets().open(textName);
            outputStream = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len;
            while ((len = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, len);
            }
            // The bytes are decoded with the platform default charset.
            result = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, and a failure to close either is only logged.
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
