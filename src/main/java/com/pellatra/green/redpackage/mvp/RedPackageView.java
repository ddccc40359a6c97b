/*
 * Callbacks the presenter drives: one onSuccess overload per reply model, picked by the argument's
 * static type, and onError for stream failures and server error messages.
 */
package com.pellatra.green.redpackage.mvp;

import com.pellatra.green.utils.View;

public interface RedPackageView extends View {
    void onSuccess(RedPackageModel model);
    void onSuccess(PayredPacketModel model);
    void onSuccess(GrabRedpacketModel model);
    void onSuccess(RedStatusModel model);
    void onError(String msg);
}
