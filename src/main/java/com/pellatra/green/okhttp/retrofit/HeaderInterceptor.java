/*
 * Sits in the OkHttp interceptor chain and forwards each request, rebuilt from its own builder, to
 * chain.proceed without adding headers. It holds a context and has a helper that turns header text
 * into printable ASCII by escaping any other character.
 */
package com.pellatra.green.okhttp.retrofit;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: Okhttp请求Header拦截器
 */
public class HeaderInterceptor implements Interceptor {

    private final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        return chain.proceed(builder.build());
    }

    // Escapes characters outside printable ASCII as \\uXXXX
    private String encodeHeader(String headInfo) {
        if (headInfo == null) {
            return null;
        }
        int length = headInfo.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char charAt = headInfo.charAt(i);
            if (charAt > 0x1f && charAt < 0x7f) {
                sb.append(charAt);
            } else {
                sb.append(String.format("\\u%04x", (int) charAt));
            }
        }
        return sb.toString();
    }

}
