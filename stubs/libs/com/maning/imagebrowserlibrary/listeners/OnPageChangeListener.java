// Stand-in for MNImageBrowser's OnPageChangeListener (the library is not served here): the picture shown changed.
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
