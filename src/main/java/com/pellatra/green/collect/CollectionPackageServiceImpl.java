/*
 * Bridges the chat kit's CollectionService to the favourites screen: both toCollection overloads
 * open CollectActivity after casting the context to Activity, so callers must pass an Activity,
 * and init does nothing.
 */
package com.pellatra.green.collect;

import android.app.Activity;
import android.content.Context;

import com.tencent.qcloud.tuikit.tuichat.interfaces.CollectionService;

public class CollectionPackageServiceImpl implements CollectionService {
    @Override
    public void toCollection(Context context,boolean edit) {
        CollectActivity.startActivity((Activity) context,edit);
    }

    @Override
    public void toCollection(Context context,String uId, String chatId, boolean isGroup) {
        CollectActivity.startActivity((Activity) context,uId, chatId, isGroup);
    }

    @Override
    public void init(Context context) {

    }
}
