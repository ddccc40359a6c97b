package com.tencent.qcloud.tuikit.tuichat.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What a tap on a red packet bubble opens; looked up through ARouter.
 */
public interface RedPackageService extends IProvider {
    String sayHello(Context context, String rid, String uid, String chatBizid, String chatMode, String nick, String avatar, String bless, String cnyAcount);

    String goRedPackageDetail(Context context, String rid, String uid, String chatBizid, String chatMode, String nick, String avatar, String bless, String cnyAcount);
}
