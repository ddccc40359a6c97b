// Stand-in for OkGo's Callback (the library is not served here): what a request reports, and how its body is read.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void downloadProgress(Progress progress);

    void onFinish();

    /** Reads the answer's body into the result (called off the main thread). */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
