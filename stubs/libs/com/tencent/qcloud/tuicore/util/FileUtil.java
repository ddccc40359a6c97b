// Stand-in for Tencent TUICore's FileUtil (the library can't be had here): saves a bitmap as a PNG file.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.qcloud.tuicore.TUILogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /**
     * Writes {@code bitmap} as a new PNG file into {@code dir} and returns the file's absolute path,
     * or "" when there is no bitmap or it can't be written. A relative {@code dir} (e.g. "JCamera") is
     * a folder under the app's external files directory (its internal files directory when there is
     * no external one).
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        if (bitmap == null) return "";
        File folder = folder(dir);
        if (folder == null || (!folder.isDirectory() && !folder.mkdirs())) {
            Log.w(TAG, "can't create " + folder);
            return "";
        }
        File file;
        synchronized (FileUtil.class) {
            long stamp = System.currentTimeMillis();
            do file = new File(folder, "picture_" + stamp++ + ".png"); while (file.exists());
            try {
                if (!file.createNewFile()) return "";
            } catch (IOException e) {
                Log.w(TAG, "can't create " + file, e);
                return "";
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG encoding failed");
        } catch (IOException e) {
            Log.w(TAG, "can't write " + file, e);
            file.delete();
            return "";
        }
        return file.getAbsolutePath();
    }

    private static File folder(String dir) {
        String name = dir == null ? "" : dir;
        if (new File(name).isAbsolute()) return new File(name);
        Context context = TUILogin.getAppContext();
        if (context == null) return null;
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        return name.isEmpty() ? base : new File(base, name);
    }
}
