/*
 * Callbacks the customer-service presenter uses to report a loaded list, a completed friend
 * request or an error message.
 */
package com.pellatra.green.customer.mvp;

import com.pellatra.green.utils.View;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

public interface CustomerServiceView extends View {

    void onSuccess(CustomerServiceModel customerServiceModel);

    void addFriendsSuccess(ContactItemBean contactItemBean);

    void onError(String error);
}
