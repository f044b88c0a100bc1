/*
 * Redirects each request to the base URL from BaseUrlHelper.getBaseUrlFromRN, taking scheme, host
 * and port from that base and building the path as the base path followed by the request's own
 * segments. If the base string does not parse, the request proceeds unchanged.
 */
package com.taltafen.okhttp.interceptor;

import android.text.TextUtils;

import com.taltafen.help.BaseUrlHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ChangeUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        String oUrlStr = oldHttpUrl.encodedPath();
        HttpUrl newBaseUrl = HttpUrl.parse(BaseUrlHelper.getBaseUrlFromRN());
        if (newBaseUrl != null) {
            String newBaseHttpUrlStr = newBaseUrl.encodedPath();
            // 旧路径的各级分
            List<String> oPathSegments = oldHttpUrl.pathSegments();
            //新路径各级分
            List<String> nPathSegments = newBaseUrl.pathSegments();
            StringBuilder builder = new StringBuilder(newBaseHttpUrlStr);
            for (int i = 0; i < oPathSegments.size(); i++) {
                String s = oPathSegments.get(i);
                if (!TextUtils.isEmpty(s)) {
                    // Empty segments and a leading "app" segment are dropped; for example base
                    // path /api and request path /app/user/info give /api/user/info.
                    if (!(i == 0 && "app".equals(s))) {
                        builder.append('/');
                        builder.append(s);
                    }
                }
            }
            // Collapsing doubled slashes handles a base path ending in '/', such as /api/, which
            // would otherwise yield /api//user/info.
            newBaseHttpUrlStr = builder.toString().replaceAll("//", "/");
            if (!newBaseHttpUrlStr.startsWith("/")) {
                newBaseHttpUrlStr = "/" + newBaseHttpUrlStr;
            }
            // Only scheme, host, port and path are replaced, so the query and fragment of the
            // original URL are kept.
            HttpUrl newFullUrl = oldHttpUrl.newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .encodedPath(newBaseHttpUrlStr).build();
            return chain.proceed(request.newBuilder().url(newFullUrl).build());
        } else {
            return chain.proceed(chain.request());
        }
    }
}
