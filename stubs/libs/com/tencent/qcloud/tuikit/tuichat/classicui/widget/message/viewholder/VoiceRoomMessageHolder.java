// Stand-in for the voice-room invite bubble of the app maker's TUIKit (the library can't be had here): shows "[会议]"; a tap enters the room through the RoomPackageService that ARouter finds.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.liteav.trtcvoiceroom.RoomPackageService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.bean.VoiceRoomMessageBean;

public class VoiceRoomMessageHolder extends TextMessageHolder {
    public VoiceRoomMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        super.layoutVariableViews(msg, position);
        VoiceRoomMessageBean room = (VoiceRoomMessageBean) msg;
        msgContentFrame.setOnClickListener(v -> ARouter.getInstance().navigation(RoomPackageService.class)
                .toRoom(itemView.getContext(), room.getRoomId(), msg.getSender(), room.getRoomName(), null));
    }
}
