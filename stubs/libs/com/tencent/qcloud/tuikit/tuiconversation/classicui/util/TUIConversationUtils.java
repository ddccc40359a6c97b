// Stand-in for TUIKit's TUIConversationUtils (the library can't be had here): opens a conversation's chat.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIChatActivity;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public final class TUIConversationUtils {
    private TUIConversationUtils() {
    }

    /** Starts the chat screen from the application context (as a new task). */
    public static void startChatActivity(ConversationInfo info) {
        Context context = TUILogin.getAppContext();
        Intent intent = new Intent(context, TUIChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TUIChatActivity.CHAT_ID, info.getId());
        intent.putExtra(TUIChatActivity.CHAT_NAME, info.getTitle());
        intent.putExtra(TUIChatActivity.IS_GROUP, info.isGroup());
        context.startActivity(intent);
    }
}
