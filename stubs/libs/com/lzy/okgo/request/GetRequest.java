// Stand-in for OkGo's GetRequest (the library is not served here).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, new okhttp3.Request.Builder().url(url).get().build());
    }
}
