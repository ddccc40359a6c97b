// Stand-in for MNImageBrowser's OnClickListener (the library is not served here): a tap on a picture.
package com.maning.imagebrowserlibrary.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface OnClickListener {
    void onClick(FragmentActivity activity, View view, int position, String url);
}
