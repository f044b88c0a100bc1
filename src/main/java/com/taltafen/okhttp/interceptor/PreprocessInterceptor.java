/*
 * intercept forwards each request unchanged. parseRespose proceeds with the request itself,
 * buffers the entire response body and decodes a copy of it, using the charset from the
 * Content-Type and falling back to UTF-8.
 */
package com.taltafen.okhttp.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class PreprocessInterceptor implements Interceptor {
    private boolean isFirst = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    private String parseRespose(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer temp = source.buffer();
        Charset charset = Charset.forName("UTF8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // Reading from a clone leaves the original buffer intact, so the response body can still
        // be consumed afterwards.
        return temp.clone().readString(charset);
    }
}
