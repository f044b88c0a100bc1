/*
 * Decides whether a URL that a WebView is about to open is handled here, and returns true to tell
 * the caller not to load it itself. A payment page is reloaded with a Referer header, and payment
 * app schemes are handed to another app. Other non-http schemes are dropped.
 */
package com.reactnativecommunity.webview.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付工具类
 * 
 */
public class PayUtils {

	public PayUtils() {
	}
	

	/**
	 * 处理支付url
	 */
	public static boolean handlePayUrl(Activity activity, WebView webView, String url, String referer,
              String alipayErrorTip, String wxErrorTip) {
		boolean result = false;
		// 拦截微信的h5支付跳转，设置referer
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			if (uri == null) {
				return false;
			}

			// This test runs first and matches by substring, so any URL containing this host is
			// reloaded with the given Referer, whatever its scheme.
			if (url.contains("wx.tenpay.com")) {
				Map<String, String> extraHeaders = new HashMap<String, String>(2);
				extraHeaders.put("Referer", referer);
				webView.loadUrl(url, extraHeaders);
				result = true;
			} else if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
				// 如果是支付宝协议
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					result = true;
				} catch (Exception e) {

					// If no app takes the Intent, the optional tip is shown, yet true is still
					// returned, so the WebView never loads the scheme.
					String tipStr = alipayErrorTip;
					if (tipStr != null) {
						Toast.makeText(activity.getApplicationContext(), tipStr, Toast.LENGTH_SHORT).show();
					}
					result = true;
				}
			} else if (url.startsWith("weixin://wap/pay?")) {
				// 如果是微信wap协议
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					result = true;
				} catch (Exception e) {
					
					String tipStr = wxErrorTip;
					if (tipStr != null) {
						Toast.makeText(activity.getApplicationContext(), tipStr, Toast.LENGTH_SHORT).show();
					}
					result = true;
				}
			} else {
				// 非HTTP和HTTPS协议的URL不交给WebView加载
				if (!url.startsWith("http") && !url.startsWith("https")) {
					// Returning true drops any other scheme; http and https URLs leave result
					// false, so the WebView loads them.
					result = true;
				}
			}
		}
		return result;
	}

}
