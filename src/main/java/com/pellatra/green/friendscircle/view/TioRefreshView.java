/*
 * Subclasses SwipeRefreshLayout, but each constructor and override only passes its call to the
 * parent, and init is empty, so it behaves like the plain layout.
 */
package com.pellatra.green.friendscircle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class TioRefreshView extends SwipeRefreshLayout {

    public TioRefreshView(Context context) {
        super(context);
        init(context);
    }

    public TioRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this after super, and it does nothing.
     */
    private void init(Context context) {
    }

    public void setRefreshing(boolean enable) {
        super.setRefreshing(enable);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
    }

    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
    }


}
