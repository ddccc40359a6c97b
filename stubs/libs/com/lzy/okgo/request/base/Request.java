// Stand-in for OkGo's Request (the library is not served here): sends one HTTP request and reports to a callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * {@code execute(callback)}: onStart, then (off the main thread) the callback converts the body;
 * onSuccess with the converted body for a 2xx answer, else onError; onFinish last.
 */
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    private final okhttp3.Request request;

    protected Request(String url, okhttp3.Request request) {
        this.url = url;
        this.request = request;
    }

    public void execute(Callback<T> callback) {
        callback.onStart(this);
        OkGo.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(callback, Response.error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + url);
                    done(callback, Response.success(callback.convertResponse(r)));
                } catch (Throwable e) {
                    done(callback, Response.error(e));
                }
            }
        });
    }

    private void done(Callback<T> callback, Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
