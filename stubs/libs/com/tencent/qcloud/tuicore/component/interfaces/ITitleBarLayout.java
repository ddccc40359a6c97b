// Stand-in for Tencent TUICore's ITitleBarLayout (the library can't be had here): what a title bar offers, and where a title goes.
package com.tencent.qcloud.tuicore.component.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ITitleBarLayout {
    /** Where {@link #setTitle} puts its text: beside the back icon, centred, or at the right end. */
    enum Position {
        LEFT, MIDDLE, RIGHT
    }

    void setTitle(String title, Position position);

    /** Replaces what a tap on the left (back) icon does; by default it finishes the activity. */
    void setOnLeftClickListener(View.OnClickListener listener);

    ImageView getLeftIcon();

    ImageView getRightIcon();

    TextView getRightTitle();
}
