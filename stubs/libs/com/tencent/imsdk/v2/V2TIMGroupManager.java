// Stand-in for Tencent IM SDK's V2TIMGroupManager (the SDK can't be had here): groups and their members, kept on the stand-in server.
package com.tencent.imsdk.v2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    private V2TIMGroupManager() {
    }

    /** Creates a group owned by the logged-in user with {@code memberIDs}; the callback gets its ID. */
    public void createGroup(String groupType, String groupName, List<String> memberIDs, V2TIMValueCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupType", groupType);
        body.addProperty("groupName", groupName);
        body.add("memberList", ids(memberIDs));
        V2TIMManager.getInstance().call("im/group/create", body, String.class, callback);
    }

    /** The groups the logged-in user is a member of. */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager.getInstance().call("im/group/joined", new JsonObject(), new TypeToken<List<V2TIMGroupInfo>>() {
        }.getType(), callback);
    }

    /** The groups of {@code groupIDList} that exist, members or not. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        JsonObject body = new JsonObject();
        body.add("groupIDs", ids(groupIDList));
        V2TIMManager.getInstance().call("im/group/info", body, new TypeToken<List<V2TIMGroupInfo>>() {
        }.getType(), callback);
    }

    public void getGroupMemberList(String groupID, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupID", groupID);
        V2TIMManager.getInstance().call("im/group/members", body, new TypeToken<List<V2TIMGroupMemberFullInfo>>() {
        }.getType(), callback);
    }

    /** Forbids {@code userID} to send to the group for {@code seconds} (0 lifts it); owner or admin only. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupID", groupID);
        body.addProperty("memberID", userID);
        body.addProperty("seconds", seconds);
        V2TIMManager.getInstance().call("im/group/mute", body, callback);
    }

    private static JsonArray ids(List<String> list) {
        JsonArray a = new JsonArray();
        if (list != null) for (String s : list) a.add(s);
        return a;
    }
}
