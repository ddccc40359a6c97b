/*
 * Register screen callbacks: a register result with an int flag, the app configuration, or an
 * error message.
 */
package com.pellatra.green.register.mvp;

import com.pellatra.green.baselib.bean.AppConfigModel;
import com.pellatra.green.utils.View;

public interface RegisterView extends View {

    void onSuccess(RegisterModel registerModel,int judge);

    void onError(String result);

    /**
     * 获取当前应用配置信息返回
     * @param appConfigModel
     */
    void onSuccess(AppConfigModel appConfigModel);
}
