/*
 * Passes every request on to the next link of the chain unchanged and returns its response as is.
 */
package com.taltafen.okhttp.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class IdentityInterceptor implements Interceptor {

    private Context ctx;

    private final String[] methodNeedVerfy = new String[0];

    public IdentityInterceptor(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
