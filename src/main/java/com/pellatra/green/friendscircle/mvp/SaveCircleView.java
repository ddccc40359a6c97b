/*
 * Callbacks the presenter uses to hand a post's server result or error text to its screen.
 */
package com.pellatra.green.friendscircle.mvp;

import com.pellatra.green.utils.View;

public interface SaveCircleView extends View {
    //网络请求
    void onSuccess(SaveCircleModel saveCircle);

    void onError(String errorResult);

}
