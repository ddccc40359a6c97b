// Stand-in for Tencent IM SDK's V2TIMConversationManager (the SDK can't be had here): the logged-in user's conversations, from the stand-in server.
package com.tencent.imsdk.v2;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private V2TIMConversationManager() {
    }

    /** One-to-one chats with messages and the joined groups, latest message first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        V2TIMManager.getInstance().call("im/conversations", new JsonObject(), new TypeToken<List<V2TIMConversation>>() {
        }.getType(), callback);
    }
}
