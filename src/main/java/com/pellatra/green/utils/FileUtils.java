/*
 * Downloads a URL to a file with OkGo and reports to the listener set beforehand: each progress
 * event as a bare call, and on success the file's absolute path.
 */
package com.pellatra.green.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.nortanex.httpclient.callback.TioFileCallback;

import java.io.File;

/**
 * Downloads a file to the device and hands its local path to the listener.
 */
public class FileUtils {
    private SendListener listener;

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public void loadFile(Activity activity, String url) {
        OkGo.<File>get(url).execute(new TioFileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                // Skipped when no listener is set or the activity is finishing, so the path does
                // not reach a closing screen.
                if (listener != null && !activity.isFinishing()) listener.onSuccess(response.body().getAbsolutePath());
            }

            @Override
            public void onError(Response<File> response) {
                // On failure only a short toast shows; the listener gets no call.
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                if (listener != null) listener.downloadProgress();
            }
        });
    }

    public interface SendListener {
        void onSuccess(String filePath);

        void downloadProgress();
    }
}
