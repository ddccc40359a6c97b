/*
 * Parses a custom IM message's JSON payload into a RedPackageMessage and exposes its fields as
 * strings for the chat UI. onProcessMessage must run before any getter, because it fills both the
 * parsed field and the extra text the getters fall back to. If the payload is empty or fails to
 * parse, every string getter returns the unsupported-message text, and getJudge returns null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.RedPackageMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

//自定义消息类
public class RedPackageMessageBean extends TUIMessageBean {
    /**
     * Stays null until onProcessMessage parses a non-empty payload. While it is null, getJudge
     * gives null and every other getter falls back to the extra text.
     */
    private RedPackageMessage redPackageMessage;

    @Override
    public String onGetDisplayString() {
        return getText();
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // The byte array is decoded with the platform's default charset.
        String data = new String(v2TIMMessage.getCustomElem().getData());
        try {
            if (!TextUtils.isEmpty(data)) {
                // A Gson failure is caught and logged below, which leaves redPackageMessage null
                // so the else branch runs.
                redPackageMessage = new Gson().fromJson(data, RedPackageMessage.class);
            }
        } catch (Exception e) {
            TUIChatLog.e("CustomLinkMessageBean", "exception e = " + e);
        }
        if (redPackageMessage != null) {
            // getData() is dereferenced outside the try block, so a payload that parses but has no
            // data object throws here instead of being logged.
            setExtra(redPackageMessage.getData().toString());
            setRedPackageMessage(redPackageMessage);
        } else {
            setExtra(TUIChatService.getAppContext().getString(R.string.no_support_msg));
        }
    }

    public String getText() {
        if (redPackageMessage != null) {
            // Gives a fixed label instead of the bless text, so conversation previews show only
            // that a red packet was sent.
            return "[红包]";
        } else {
            return getExtra();
        }
    }

    public String getBless() {
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getBless();
        } else {
            return getExtra();
        }
    }
    public String getAvatar() {
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getAvatar();
        } else {
            return getExtra();
        }
    }
    public String getNick() {
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getNick();
        } else {
            return getExtra();
        }
    }

    /*
     * 判断是否存在的字段
     * */
    public Boolean getJudge() {
        // The Boxed Boolean keeps three states: null here means there is no parsed message, which
        // is distinct from false.
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getJudge();
        } else {
            return null;
        }
    }

    public String getCnyAcount() {
        if (redPackageMessage != null) {
            // Appending an empty string turns the field into text, and a null reference field
            // becomes the text "null".
            return redPackageMessage.getData().getCnyAcount() + "";
        } else {
            return getExtra();
        }
    }

    public String getRId() {
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getId() + "";
        } else {
            return getExtra();
        }
    }

    public String getUId() {
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getUid() + "";
        } else {
            return getExtra();
        }
    }

    public String getChatBizid() {
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getChatBizid() + "";
        } else {
            return getExtra();
        }
    }

    public String getChatMode() {
        if (redPackageMessage != null) {
            return redPackageMessage.getData().getChatMode() + "";
        } else {
            return getExtra();
        }
    }

    @Override
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        // Replies quoting this message reuse the link message's quote bean class.
        return CustomLinkReplyQuoteBean.class;
    }
}
