/*
 * Callbacks through which the detail presenter delivers a loaded record or an error message.
 */
package com.pellatra.green.redpackage.mvp;

import com.pellatra.green.utils.View;

public interface RedPackageDetailView extends View {
    public void onSuccess(RedPackageDetailModel redPackageDetailModel);

    public void onError(String msg);
}
