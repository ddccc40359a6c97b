/*
 * Receives settings results; judge tells whether logOff or logout succeeded.
 */
package com.pellatra.green.setting.mvp;

import com.pellatra.green.utils.View;

public interface SettingView extends View {
    /**
     * @param judge 区分标识 1：注销。2:退出登录
     */
    void onSuccess(SettingModel settingModel, int judge);
    void onError(String msg);
}
