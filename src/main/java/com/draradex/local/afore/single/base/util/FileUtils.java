/*
 * Reads a file from the app's assets into a string, returning null when the context or name is
 * missing or when reading fails.
 */
package com.draradex.local.afore.single.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读取 assets 文件夹下的文件
     *
     * @param context  上下文
     * @param filename 文件名
     * @return 读取的内容
     */
    public static String readTxtFromAssets(Context context, String filename) {
        if (context == null || TextUtils.isEmpty(filename)) {
            return null;
        }
        // A name with no dot is treated as a text file: "config" opens "config.txt", while
        // "data.json" is opened as given.
        if (!filename.contains(".")) {
            filename += ".txt";
        }
        String content = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getAssets().open(filename);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // The bytes are decoded with the platform default charset.
            content = baos.toString();
        } catch (IOException e) {
            // After an IOException, content stays null, so null is returned.
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, so the asset stream is released on success and
            // failure alike.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
