/*
 * Callbacks that CertificationPresenter reports to: success for each model type with its judge
 * tag, or an error message.
 */
package com.pellatra.green.certification.mvp;

import com.pellatra.green.utils.View;

public interface CertificationView extends View {
    void onSuccess(CertificationModel certificationModel,int judge);
    void onSuccess(DeailRealInfoModel deailRealInfoBean,int judge );
    void onError(String error);
}
