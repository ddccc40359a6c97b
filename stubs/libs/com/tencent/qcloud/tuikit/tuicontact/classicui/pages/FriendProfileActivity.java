// Stand-in for TUIKit's FriendProfileActivity (the library can't be had here): a user's or a group's profile: add friend or join, send a message, the group's QR code and members.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.baselib.ContantUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;
import com.tencent.qcloud.tuikit.tuigroup.classicui.dialog.MuteTimeDialog;
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupQrActivity;
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.bean.GroupMuteBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extras: "content", a ContactItemBean (a user) or a GroupInfo (a group); "SEARCHEDIT", the user
 * number or group ID that was searched or scanned (shown when given). A group member whose role is
 * below the viewer's can be muted from the member list (MuteTimeDialog, then GroupMuteBean).
 */
public class FriendProfileActivity extends BaseLightActivity {
    private final List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
    private ImageView avatar;
    private TextView name, idText;
    private View addFriend, sendMessage, joinGroup, groupQr, membersTitle;
    private RecyclerView memberList;
    private ContactItemBean contact;
    private GroupInfo group;
    private int myRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tui_profile_activity);
        TitleBarLayout titleBar = findViewById(R.id.profile_title_bar);
        avatar = findViewById(R.id.profile_avatar);
        name = findViewById(R.id.profile_name);
        idText = findViewById(R.id.profile_id);
        addFriend = findViewById(R.id.profile_add_friend);
        sendMessage = findViewById(R.id.profile_send_message);
        joinGroup = findViewById(R.id.profile_join_group);
        groupQr = findViewById(R.id.profile_group_qr);
        membersTitle = findViewById(R.id.profile_members_title);
        memberList = findViewById(R.id.profile_members);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(new MemberAdapter());
        Object content = getIntent().getSerializableExtra("content");
        String searched = getIntent().getStringExtra("SEARCHEDIT");
        if (content instanceof GroupInfo) {
            group = (GroupInfo) content;
            titleBar.setTitle(getString(R.string.tui_group_profile), ITitleBarLayout.Position.MIDDLE);
            idText.setText(getString(R.string.tui_group_id, group.getId()));
            EventBus.getDefault().register(this);
            loadGroup();
        } else {
            contact = (ContactItemBean) content;
            titleBar.setTitle(getString(R.string.tui_profile), ITitleBarLayout.Position.MIDDLE);
            idText.setText(searched == null ? getString(R.string.tui_user_id, contact.getId()) : getString(R.string.tui_user_no, searched));
            showFace(contact.getAvatarUrl(), R.drawable.tui_default_user_icon);
            name.setText(contact.getDisplayName());
            loadFriendship();
        }
        addFriend.setOnClickListener(v -> addFriend());
        sendMessage.setOnClickListener(v -> sendMessage());
        joinGroup.setOnClickListener(v -> V2TIMManager.getInstance().joinGroup(group.getId(), "", done(this::loadGroup)));
        groupQr.setOnClickListener(v -> {
            com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo info = new com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo();
            info.setId(group.getId());
            info.setGroupName(group.getGroupName());
            info.setFaceUrl(group.getFaceUrl());
            info.setGroupType(group.getGroupType());
            startActivity(new Intent(this, GroupQrActivity.class).putExtra("groupInfo", info));
        });
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The duration MuteTimeDialog posted (days), applied as a mute of that member. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMute(GroupMuteBean bean) {
        if (group == null || !group.getId().equals(bean.getGroupId())) return;
        int seconds = (int) Math.round(Double.parseDouble(bean.getMuteTime()) * 24 * 3600);
        V2TIMManager.getGroupManager().muteGroupMember(group.getId(), bean.getUserId(), seconds, done(() -> {
            ToastUtil.toastShortMessage(getString(R.string.tui_mute_done));
            loadMembers();
        }));
    }

    private void loadFriendship() {
        boolean self = contact.getId().equals(V2TIMManager.getInstance().getLoginUser());
        if (self) return;
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                boolean friend = false;
                for (V2TIMFriendInfo f : friends) {
                    if (!f.getUserID().equals(contact.getId())) continue;
                    friend = true;
                    contact.setRemark(f.getFriendRemark());
                    contact.setNickName(f.getUserProfile().getNickName());
                    contact.setAvatarUrl(f.getUserProfile().getFaceUrl());
                    name.setText(contact.getDisplayName());
                }
                addFriend.setVisibility(friend ? View.GONE : View.VISIBLE);
                sendMessage.setVisibility(friend ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void addFriend() {
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(contact.getId()), new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                ToastUtil.toastShortMessage(getString(result.getResultCode() == 0 ? R.string.tui_friend_added : R.string.tui_friend_applied));
                loadFriendship();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void sendMessage() {
        ConversationInfo info = new ConversationInfo();
        info.setGroup(group != null);
        info.setId(group != null ? group.getId() : contact.getId());
        info.setTitle(group != null ? group.getGroupName() : contact.getDisplayName());
        TUIConversationUtils.startChatActivity(info);
        finish();
    }

    private void loadGroup() {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(group.getId()), new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> infos) {
                if (infos.isEmpty()) {
                    ToastUtil.toastShortMessage(getString(R.string.tui_group_missing));
                    return;
                }
                V2TIMGroupInfo g = infos.get(0);
                group.setGroupName(g.getGroupName());
                group.setFaceUrl(g.getFaceUrl());
                group.setGroupType(g.getGroupType());
                group.setMemberCount(g.getMemberCount());
                myRole = g.getRole();
                name.setText(getString(R.string.tui_group_name, g.getGroupName(), g.getMemberCount()));
                showFace(g.getFaceUrl(), R.drawable.core_default_group_icon_public_light);
                boolean member = myRole > 0;
                joinGroup.setVisibility(member ? View.GONE : View.VISIBLE);
                sendMessage.setVisibility(member ? View.VISIBLE : View.GONE);
                groupQr.setVisibility(member ? View.VISIBLE : View.GONE);
                membersTitle.setVisibility(member ? View.VISIBLE : View.GONE);
                if (member) loadMembers();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void loadMembers() {
        V2TIMManager.getGroupManager().getGroupMemberList(group.getId(), new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> list) {
                members.clear();
                members.addAll(list);
                memberList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void showFace(String url, int placeholder) {
        if (url == null || url.isEmpty()) avatar.setImageResource(placeholder);
        else GlideEngine.loadImage(avatar, ContantUtils.getResUrl(url));
    }

    private V2TIMCallback done(Runnable then) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                then.run();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
    }

    private class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tui_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            V2TIMGroupMemberFullInfo m = members.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.tui_item_icon);
            if (m.getFaceUrl() == null || m.getFaceUrl().isEmpty()) icon.setImageResource(R.drawable.tui_default_user_icon);
            else GlideEngine.loadImage(icon, ContantUtils.getResUrl(m.getFaceUrl()));
            ((TextView) holder.itemView.findViewById(R.id.tui_item_name)).setText(m.getNickName());
            String state = m.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER ? getString(R.string.tui_role_owner)
                    : m.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN ? getString(R.string.tui_role_admin) : "";
            if (m.getMuteUntil() * 1000 > System.currentTimeMillis()) state = state + " " + getString(R.string.tui_muted);
            ((TextView) holder.itemView.findViewById(R.id.tui_item_content)).setText(state.trim());
            holder.itemView.setOnClickListener(myRole > m.getRole() ? v -> {
                MuteTimeDialog dialog = new MuteTimeDialog(FriendProfileActivity.this);
                dialog.setActivityAndData(FriendProfileActivity.this, new GroupMuteBean(group.getId(), m.getUserID()));
                dialog.show();
            } : null);
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
}
