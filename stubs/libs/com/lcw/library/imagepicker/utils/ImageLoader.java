// Stand-in for lcw ImagePicker's ImageLoader (the library can't be had here): how the picker shows a thumbnail.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    /** Shows the image (or video frame) at {@code imagePath}, a file path on the device. */
    void loadImage(ImageView imageView, String imagePath);
}
