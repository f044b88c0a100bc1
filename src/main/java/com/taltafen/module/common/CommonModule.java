/*
 * Exposes two bridge methods to React Native under the name NativeCommonModule. One stores a new
 * API base URL through BaseUrlHelper when the data center changes. The other writes the user token
 * to shared preferences after login. Neither returns a value to JavaScript.
 */
package com.taltafen.module.common;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.taltafen.MainApplication;
import com.taltafen.constant.SharedPreKey;
import com.taltafen.help.BaseUrlHelper;

public class CommonModule extends ReactContextBaseJavaModule {
    private static final String TAG = "CommonModule";

    public CommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * RN 侧切换数据中心
     * @param baseUrl 接口请求地址
     * @param webUrl h5地址
     */
    @ReactMethod
    public void switchDataCenter(String baseUrl, String webUrl) {
        Log.e("switchTag", "数据中心切换: " + baseUrl + " / " + webUrl);
        BaseUrlHelper.saveBaseUrlFromRN(baseUrl);
        // An empty or null web URL ends the call here, but the base URL has already been saved, so
        // it is stored whatever webUrl holds.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(webUrl) && webUrl.endsWith("/")) {
            webUrl = webUrl.substring(0, webUrl.length() - 1);
        }
    }

    /**
     * RN侧登录后更新用户信息
     */
    @ReactMethod
    public void updateUserInfo(String userToken) {
        Log.e("updateUserInfo", "user token updated");
        SharedPrefUtil.putString(MainApplication.getAppContext(), SharedPreKey.TOKEN, userToken);
    }

    @Override
    public String getName() {
        return "NativeCommonModule";
    }
}
