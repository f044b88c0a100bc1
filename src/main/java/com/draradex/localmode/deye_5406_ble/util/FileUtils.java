/*
 * Reads a text asset fully into a String, adding a ".txt" extension when the name has none, and
 * returns null when the input is missing or the read fails.
 */
package com.draradex.localmode.deye_5406_ble.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String readTxtFromAssets(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        // Only names without any dot get the extension, for example "params" opens "params.txt"
        // while "params.json" stays as it is.
        if (!fileName.contains(".")) {
            fileName = fileName + ".txt";
        }
        String result = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = context.getAssets().open(fileName);
            out = new ByteArrayOutputStream();
            // Copies the stream in chunks of up to 1024 bytes until read returns -1 at end of
            // stream.
            byte[] buffer = new byte[1024];
            int read = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            // Converts the bytes with the platform default charset.
            result = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally so they are released whether the read succeeded
            // or threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Null here means a null context, an empty file name or an IOException while opening or
        // reading.
        return result;
    }

}
