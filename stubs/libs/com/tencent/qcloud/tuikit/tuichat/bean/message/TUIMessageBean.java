// Stand-in for TUIKit's TUIMessageBean, with the app maker's red packet and voice room additions (the library can't be had here): one message as the chat shows it.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.trtcvoiceroom.ui.room.VoiceRoomMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.RedPackageMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TUIReplyQuoteBean;

/** Made by ChatMessageParser: setCommonAttribute, then onProcessMessage. */
public abstract class TUIMessageBean {
    private V2TIMMessage v2TIMMessage;
    private String extra;
    private RedPackageMessage redPackageMessage;
    private VoiceRoomMessage voiceRoomMessage;

    /** The text a conversation list or a reply shows for the message. */
    public abstract String onGetDisplayString();

    /** Reads the message's own content. */
    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    /** The IM message ID; empty until sent. */
    public String getId() {
        return v2TIMMessage.getMsgID();
    }

    public String getSender() {
        return v2TIMMessage.getSender();
    }

    public String getNickName() {
        return v2TIMMessage.getNickName();
    }

    public String getFaceUrl() {
        return v2TIMMessage.getFaceUrl();
    }

    /** Seconds since the epoch. */
    public long getMessageTime() {
        return v2TIMMessage.getTimestamp();
    }

    public boolean isSelf() {
        return v2TIMMessage.isSelf();
    }

    public boolean isGroup() {
        return v2TIMMessage.getGroupID() != null && !v2TIMMessage.getGroupID().isEmpty();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public RedPackageMessage getRedPackageMessage() {
        return redPackageMessage;
    }

    public void setRedPackageMessage(RedPackageMessage redPackageMessage) {
        this.redPackageMessage = redPackageMessage;
    }

    public VoiceRoomMessage getVoiceRoomMessage() {
        return voiceRoomMessage;
    }

    public void setVoiceRoomMessage(VoiceRoomMessage voiceRoomMessage) {
        this.voiceRoomMessage = voiceRoomMessage;
    }

    /** The bean a reply to this message quotes it with. */
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return TUIReplyQuoteBean.class;
    }
}
