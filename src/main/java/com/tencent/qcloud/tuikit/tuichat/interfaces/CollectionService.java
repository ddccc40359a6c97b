package com.tencent.qcloud.tuikit.tuichat.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the chat screen's favourites entry opens; looked up through ARouter.
 */
public interface CollectionService extends IProvider {
    void toCollection(Context context, boolean edit);

    void toCollection(Context context, String uId, String chatId, boolean isGroup);
}
