/*
 * Reads a voice-room invitation from a custom IM message's JSON payload. It stores the room id and
 * name on the bean, together with a VoiceRoomMessage built from the same values. The display
 * string is always a fixed label.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.bean;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.trtcvoiceroom.ui.room.VoiceRoomMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import org.json.JSONObject;

public class VoiceRoomMessageBean extends TUIMessageBean {
    private int roomId;
    private String roomName;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Decoded with the platform's default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        Log.e("TAG", "onProcessMessage:---------------------------------- " + data);
        try {
            if (!TextUtils.isEmpty(data)) {
                // getString throws JSONException when any of the three keys is missing, and the
                // catch below handles it.
                JSONObject json = new JSONObject(data);
                String groupRoomId = json.getString("groupRoomId");
                String groupRoomName = json.getString("groupRoomName");
                String businessID = json.getString("businessID");
                VoiceRoomMessage voiceRoomMessage = new VoiceRoomMessage();
                // The trim lets a padded id such as " 42 " parse to 42, while non-numeric text
                // throws NumberFormatException.
                voiceRoomMessage.setGroupRoomId(Integer.parseInt(groupRoomId.trim()));
                voiceRoomMessage.setGroupRoomName(groupRoomName);
                voiceRoomMessage.setBusinessID(businessID);

                // Every read and the first parse happen before any setter, so a failure leaves
                // roomId and roomName at their earlier values (0 and null on a new bean).
                setRoomId(Integer.parseInt(groupRoomId.trim()));
                setRoomName(groupRoomName);
                setVoiceRoomMessage(voiceRoomMessage);

            }
        } catch (Exception e) {
            // Failures are only logged, so the bean still shows the fixed label even when no room
            // data was read.
            TUIChatLog.e("CustomLinkMessageBean", "exception e = " + e);
        }

    }

    public String getText() {
        return "[会议]";
    }
}
