/*
 * Base for the app's dialogs; subclasses call these setters to place and animate the window.
 */
package com.pellatra.green.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title whose window the subclasses place: animation, width and gravity.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // A dialog window needs its features set before content is added, so the title is removed
        // here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setAnimation(int styleRes) {
        getWindow().setWindowAnimations(styleRes);
    }

    public void setFullScreenWidth() {
        // Full width, with the height fitted to the content; setFullScreen fills both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setFullScreen() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
