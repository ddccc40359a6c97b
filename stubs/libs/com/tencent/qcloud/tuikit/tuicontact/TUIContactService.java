// Stand-in for TUIKit's TUIContactService (the library can't be had here): the contact module's context.
package com.tencent.qcloud.tuikit.tuicontact;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUILogin;

public final class TUIContactService {
    private TUIContactService() {
    }

    public static Context getAppContext() {
        return TUILogin.getAppContext();
    }
}
