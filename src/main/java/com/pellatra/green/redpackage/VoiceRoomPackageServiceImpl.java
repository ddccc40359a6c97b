/*
 * Lets the voice room component open a room as an audience member by forwarding to
 * VoiceRoomAudienceActivity.
 */
package com.pellatra.green.redpackage;

import android.content.Context;

import com.tencent.liteav.trtcvoiceroom.RoomPackageService;
import com.tencent.liteav.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

public class VoiceRoomPackageServiceImpl implements RoomPackageService {


    @Override
    public void init(Context context) {

    }

    @Override
    public String toRoom(Context context, int rid, String roomOwnerId, String nickName, String coverPicUrl) {
        // The room data is passed through unchanged with a fixed final argument of 2, and the
        // return value is always null.
        VoiceRoomAudienceActivity.enterRoom(context, rid, roomOwnerId, nickName,coverPicUrl,2);
        return null;
    }
}
