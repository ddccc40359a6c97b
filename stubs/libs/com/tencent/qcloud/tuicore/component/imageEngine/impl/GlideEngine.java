// Stand-in for Tencent TUICore's GlideEngine (the library can't be had here): image loading through Glide.
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class GlideEngine {
    private GlideEngine() {
    }

    /** Loads {@code url} (a full address or a local path) into {@code imageView}. */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Like {@link #loadImage}, with the picture's corners rounded by {@code radius} pixels (none when 0). */
    public static void loadUserIcon(ImageView imageView, String url, int radius) {
        if (radius > 0) {
            Glide.with(imageView.getContext()).load(url).transform(new RoundedCorners(radius)).into(imageView);
        } else {
            loadImage(imageView, url);
        }
    }
}
