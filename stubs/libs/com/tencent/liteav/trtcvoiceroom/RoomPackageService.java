// Stand-in for the TRTC voice room's RoomPackageService (the TRTC voice room can't be had here): the app's way into a voice room, found through ARouter.
package com.tencent.liteav.trtcvoiceroom;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RoomPackageService extends IProvider {
    String toRoom(Context context, int rid, String roomOwnerId, String nickName, String coverPicUrl);
}
