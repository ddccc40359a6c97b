// Stand-in for the TRTC voice room's audience screen (the TRTC voice room, its audio engine and its UI, can't be had here): a plain screen naming the room entered.
package com.tencent.liteav.trtcvoiceroom.ui.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

public class VoiceRoomAudienceActivity extends BaseLightActivity {
    private static final String ROOM_ID = "roomId", OWNER_ID = "roomOwnerId", NAME = "nickName", COVER = "coverPicUrl", ROLE = "role";

    /** Enters room {@code roomId} ({@code nickName}: the name shown; {@code role} 2: audience). */
    public static void enterRoom(Context context, int roomId, String roomOwnerId, String nickName, String coverPicUrl, int role) {
        Intent intent = new Intent(context, VoiceRoomAudienceActivity.class).putExtra(ROOM_ID, roomId).putExtra(OWNER_ID, roomOwnerId)
                .putExtra(NAME, nickName).putExtra(COVER, coverPicUrl).putExtra(ROLE, role);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView room = new TextView(this);
        room.setGravity(Gravity.CENTER);
        room.setTextSize(18);
        room.setText("语音房 " + getIntent().getIntExtra(ROOM_ID, 0) + "\n" + getIntent().getStringExtra(NAME));
        setContentView(room);
    }
}
