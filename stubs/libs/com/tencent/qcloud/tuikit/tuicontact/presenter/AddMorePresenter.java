// Stand-in for TUIKit's AddMorePresenter (the library can't be had here): looks up a user or a group to add.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;

import java.util.Collections;
import java.util.List;

public class AddMorePresenter {
    private static final String MODULE = "TUIContact";
    /** The screen the lookups are made for; the stand-in needs none. */
    public void setAddMoreActivity(Activity activity) {
    }

    public void getUserInfo(String userId, IUIKitCallback<ContactItemBean> callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos.isEmpty()) {
                    callback.onError(MODULE, 30515, "用户不存在");
                    return;
                }
                ContactItemBean bean = new ContactItemBean();
                bean.setId(infos.get(0).getUserID());
                bean.setNickName(infos.get(0).getNickName());
                bean.setAvatarUrl(infos.get(0).getFaceUrl());
                callback.onSuccess(bean);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void getGroupInfo(String groupId, IUIKitCallback<GroupInfo> callback) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> infos) {
                if (infos.isEmpty()) {
                    callback.onError(MODULE, 10010, "群组不存在");
                    return;
                }
                callback.onSuccess(groupInfo(infos.get(0)));
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /** The contact module's bean of an IM group. */
    private static GroupInfo groupInfo(V2TIMGroupInfo g) {
        GroupInfo info = new GroupInfo();
        info.setId(g.getGroupID());
        info.setGroupName(g.getGroupName());
        info.setFaceUrl(g.getFaceUrl());
        info.setGroupType(g.getGroupType());
        info.setMemberCount(g.getMemberCount());
        return info;
    }
}
