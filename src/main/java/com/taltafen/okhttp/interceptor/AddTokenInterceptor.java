/*
 * Adds an authorization header to outgoing OkHttp requests unless the URL contains one of the
 * white-listed path fragments. intercept checks the URL with isNeedVerify, reads the stored token
 * from shared preferences, throws TokenInvalideException when it is empty, and otherwise proceeds
 * with a rebuilt request; white-listed requests proceed unchanged.
 */
package com.taltafen.okhttp.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.taltafen.MainApplication;
import com.taltafen.constant.SharedPreKey;
import com.taltafen.exception.TokenInvalideException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//传输时增加token校验

public class AddTokenInterceptor implements Interceptor {
    private Context ctx;
    private long time;

    /**
     * Matching is by substring anywhere in the full URL string, so a fragment also matches longer
     * paths or query text that contain it.
     */
    private final String[] WHITE_LIST = new String[]{
            "oauth/token",
            "region-s/dict/",
            "region-s/ip/",
            "region-s/area/",
            "acc/user/email",
            "acc/user/phone-number",
            "announcement-s/announcement/content",
            "announcement-s/app/upgrade/latest-version",
            "announcement-s/app/upgrade/add-version"
    };
    private final String key;

    public AddTokenInterceptor(Context ctx) {
        key = "YOUR_KEY_HERE";
        this.ctx = ctx;
        time = System.currentTimeMillis();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (isNeedVerify(url)) {
            String token = SharedPrefUtil.getString(MainApplication.getAppContext()
                    , SharedPreKey.TOKEN, "");
            // A missing token comes back as the empty default, so both missing and empty tokens
            // stop the call here instead of sending it unauthenticated.
            if (TextUtils.isEmpty(token)) {
                throw new TokenInvalideException("igen token is null");
            }
            return chain.proceed(formNewRequest(request, token));
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * 判断请求是否包含在白名单中
     */
    private boolean isNeedVerify(String url) {
        if (!TextUtils.isEmpty(url) && WHITE_LIST != null && WHITE_LIST.length > 0) {
            for (String s : WHITE_LIST) {
                if (url.contains(s)) {
                    return false;
                }
            }
        }
        return true;
    }

    private synchronized Request formNewRequest(Request oldRequest, String token) {

        // addHeader appends rather than replaces, so an existing authorization header would be
        // sent alongside this one.
        return oldRequest.newBuilder()
                .addHeader("authorization", token)
                .build();
    }
}
