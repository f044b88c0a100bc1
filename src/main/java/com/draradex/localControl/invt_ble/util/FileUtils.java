/*
 * Reads a text asset fully into a String. It returns null when the context is null, the name is
 * empty or any IO error occurs.
 */
package com.draradex.localControl.invt_ble.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String readTxtFromAssets(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String fileName = name;
        // A name without a dot gets .txt appended, so config opens config.txt while data.json is
        // opened unchanged.
        if (!name.contains(".")) {
            fileName += ".txt";
        }
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getAssets().open(fileName);
            baos = new ByteArrayOutputStream();
            // Copies the asset in 1 KB chunks until read returns -1; toString then decodes the
            // bytes with the platform default charset.
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (baos != null)
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }
}
