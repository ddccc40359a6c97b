/*
 * Checks the file extension at the end of a name or URL, ignoring case.
 */
package com.pellatra.green.utils;

import java.util.Locale;

/**
 * Tells file kinds apart by their names.
 */
public class UrlUtil {

    public static boolean isImageSuffix(String url) {
        // Locale.ROOT keeps the lowercasing the same on every device; null counts as no image, and
        // ".gif" is left to isGifSuffix.
        String name = url == null ? "" : url.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".bmp");
    }

    public static boolean isGifSuffix(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
