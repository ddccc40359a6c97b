/*
 * Lets the image picker draw each thumbnail through Glide, scaled to fill the view and cropped at
 * the edges. Each load is tied to the image view's own context.
 */
package com.pellatra.green.friendscircle.view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Shows the image picker's thumbnails with Glide.
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }
}
