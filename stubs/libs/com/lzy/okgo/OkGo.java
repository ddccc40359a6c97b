// Stand-in for OkGo (the library is not served here): GET requests over OkHttp with callbacks on the main thread.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static OkHttpClient client() {
        return CLIENT;
    }
}
