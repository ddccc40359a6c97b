package com.pellatra.green.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture sizes for the screens.
 */
public class ScreenShotUtils {
    private static final int AVATAR_SIZE = 640;

    /** The picture at {@code path}, scaled down so its longer side is at most 640 px; null if it can't be read. */
    public static Bitmap compressAvatarBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > AVATAR_SIZE * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= AVATAR_SIZE) {
            return bitmap;
        }
        float scale = (float) AVATAR_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
