/*
 * Saves a base URL in shared preferences under BASE_URL and reads it back. When nothing has been
 * saved, reads fall back to the fixed URL from formatBaseUrl.
 */
package com.taltafen.help;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.taltafen.MainApplication;
import com.taltafen.constant.SharedPreKey;

public class BaseUrlHelper {
	public static void saveBaseUrlFromRN(String baseUrl) {
		SharedPrefUtil.putString(MainApplication.getAppContext(), SharedPreKey.BASE_URL, baseUrl);
	}

	public static String getBaseUrlFromRN() {
		return SharedPrefUtil.getString(MainApplication.getAppContext(), SharedPreKey.BASE_URL, formatBaseUrl());
	}

	public static String formatBaseUrl() {
		return "https://api.vendor.example";
	}
}
