/*
 * Adapts the image browser's ImageEngine to Glide, loading each URL straight into the given
 * ImageView.
 */
package com.pellatra.green.baselib.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.maning.imagebrowserlibrary.ImageEngine;

/**
 * Loads the image browser's pictures with Glide.
 */
public class GlideImageEngine implements ImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, View progressView, View customImageView) {
        // progressView and customImageView are left unused.
        Glide.with(context).load(url).into(imageView);
    }
}
