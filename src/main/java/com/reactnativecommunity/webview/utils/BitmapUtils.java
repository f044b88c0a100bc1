/*
 * Helpers for data-URL images, saving a Bitmap as JPEG and finding a MIME type from a file
 * extension. saveBitmap writes to a file path, while saveBitmapQ adds a MediaStore row and streams
 * the JPEG into it. saveBitmapQ takes its MIME type from getMimeType, which calls
 * getFileExtension.
 */
package com.reactnativecommunity.webview.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap工具类
 */
public class BitmapUtils {

	public BitmapUtils() {
	}

	public static boolean checkIsBase64ImageFromUrl(String url) {
		return !TextUtils.isEmpty(url) && url.startsWith("data:image/")
				&& url.contains(";base64,");
	}

	public static String getBase64ImageTypeFromUrl(String url) {
		String type = "";
		if (checkIsBase64ImageFromUrl(url)) {
			String[] splits = url.split(",");
			// Keeps the text before the first comma and strips the prefix and suffix, so
			// data:image/png;base64,AAAA gives png; a URL that fails the check gives an empty
			// string.
			type = splits[0].replaceAll("data:image/", "").replaceAll(
					";base64", "");
		}

		return type;
	}

	public static void saveBitmap(String filePath, Bitmap bmp, int quality) {
		if (bmp == null) {
			return;
		}

		File tempFile = new File(filePath);
		try {
			tempFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (fos == null) {
			return;
		}

		// The output is always JPEG, whatever the file's extension; quality runs from 0 to 100.
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void saveBitmapQ(ContentResolver cr, Bitmap bmp,
			String fileName, String descDir, int quality) {
		if (bmp == null) {
			return;
		}
		
        ContentValues newItem = new ContentValues();
        newItem.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        newItem.put(MediaStore.Images.Media.MIME_TYPE,
                getMimeType(fileName));
        newItem.put(MediaStore.Images.Media.TITLE, fileName);

        // The RELATIVE_PATH column exists only from API level 29, so this method needs that level.
        newItem.put(MediaStore.Images.Media.RELATIVE_PATH,
        		descDir);
        // A null Uri means the insert failed, and nothing is written.
        Uri item = cr.insert(MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI, newItem);
        
        if (item != null) {

            // Get a stream to write image data to the store item.
            OutputStream outputStream = null;
			try {
				outputStream = cr.openOutputStream(item);
				bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
        }
		
	}

	public static String getFileExtension(String filePath) {

		String extension = "";
		File file = new File(filePath);

		// A path that is not an existing file is read as a plain string; index > 0 skips a leading
		// dot, so .nomedia gives nothing and photo.JPG gives JPG.
		if (file.isDirectory() || !file.exists()) {

			if (filePath!=null && filePath.contains(".")) {

				int index = filePath.lastIndexOf(".");

				if (index > 0) {

					extension = filePath.substring(index + 1);

				}

			}

		} else {

			// For an existing file only its own name is used, so dots in folder names don't count.
			String fileName = file.getName();

			int index = fileName.lastIndexOf(".");

			if (index > 0) {

				extension = fileName.substring(index + 1);
			}

		}

		return extension;

	}

	public static String getMimeType(String filePath) {

		String extension = getFileExtension(filePath);
		String mimeType = "";

		if (!extension.equals("")) {

			// MimeTypeMap keys are lower case, so JPG becomes jpg first; an unknown extension
			// gives null and no extension gives an empty string.
			extension = extension.toLowerCase();
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					extension);

		}

		return mimeType;

	}

}
