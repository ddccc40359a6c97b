/*
 * Implements a file download callback: convertResponse streams the body into the public Downloads
 * folder under the URL's last path segment and posts a progress update to the main thread after
 * each chunk. The other callbacks do nothing unless a subclass overrides them, and subclasses must
 * supply onSuccess.
 */
package com.nortanex.httpclient.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An OkGo callback that saves the downloaded body as a file in the public Download folder, named
 * after the last segment of the URL, and reports the progress on the main thread.
 */
public abstract class TioFileCallback implements Callback<File> {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void onStart(Request<File, ? extends Request> request) {
    }

    @Override
    public abstract void onSuccess(Response<File> response);

    @Override
    public void onError(Response<File> response) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        // A URL ending in a slash yields an empty last segment, saved as download instead.
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, name.isEmpty() ? "download" : name);
        // contentLength is -1 when the size is unknown, which leaves fraction at 0.
        long total = response.body().contentLength(), start = SystemClock.elapsedRealtime(), done = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                // A fresh Progress per chunk, since each posted lambda runs later and a shared
                // object would already hold newer values.
                Progress p = new Progress();
                p.currentSize = done += n;
                p.totalSize = total;
                p.fraction = total > 0 ? (float) done / total : 0;
                // Bytes per second since start; max(1, …) avoids dividing by zero, e.g. 2,000,000
                // bytes after 500 ms gives 4,000,000.
                p.speed = done * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                main.post(() -> downloadProgress(p));
            }
        }
        return file;
    }
}
