package com.pellatra.green.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture into a view through Glide.
 */
public class ImageLoader {

    /** {@code url}: a full address or a local path. */
    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
