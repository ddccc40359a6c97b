// Stand-in for Tencent IM SDK's V2TIMFriendshipManager (the SDK can't be had here): friends and friend applications, kept on the stand-in server.
package com.tencent.imsdk.v2;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Adding a customer-service account, or someone who is already a friend, makes the two friends at
 * once (result code 0); adding anyone else leaves an application for them to accept (result code
 * 30539). Both are successes.
 */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    private V2TIMFriendshipManager() {
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("toUserID", application.getUserID());
        body.addProperty("addWording", application.getAddWording());
        V2TIMManager.getInstance().call("im/friend/add", body, V2TIMFriendOperationResult.class, callback);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager.getInstance().call("im/friend/list", new JsonObject(), new TypeToken<List<V2TIMFriendInfo>>() {
        }.getType(), callback);
    }

    /** Accepts the pending application from {@code application}'s user; both become friends. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        respond("im/friend/accept", application, callback);
    }

    public void refuseFriendApplication(V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        respond("im/friend/refuse", application, callback);
    }

    private void respond(String path, V2TIMFriendApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("fromUserID", application.getUserID());
        V2TIMManager.getInstance().call(path, body, null, new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess(new V2TIMFriendOperationResult(application.getUserID()));
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }
}
