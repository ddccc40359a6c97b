// Stand-in for TUIKit's TUIContactFragment (the library can't be had here): the contact list, from the IM stand-in: new friends, start a group chat, the groups, the friends.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.baselib.ContantUtils;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;

import java.util.ArrayList;
import java.util.List;

/** Reloaded whenever it is shown. A friend opens the profile, a group its chat. */
public class TUIContactFragment extends Fragment {
    private final List<Row> rows = new ArrayList<>();
    private final List<Row> groups = new ArrayList<>();
    private final List<Row> friends = new ArrayList<>();
    private RecyclerView list;

    private static final class Row {
        final String name, content, face;
        final int placeholder;
        final View.OnClickListener action;

        Row(String name, String content, String face, int placeholder, View.OnClickListener action) {
            this.name = name;
            this.content = content;
            this.face = face;
            this.placeholder = placeholder;
            this.action = action;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new Adapter());
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) load();
    }

    private void load() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> result) {
                groups.clear();
                for (V2TIMGroupInfo g : result) {
                    groups.add(new Row(g.getGroupName(), getString(R.string.tui_group_members, g.getMemberCount()), g.getFaceUrl(),
                            R.drawable.core_default_group_icon_public_light, v -> {
                        ConversationInfo info = new ConversationInfo();
                        info.setGroup(true);
                        info.setId(g.getGroupID());
                        info.setTitle(g.getGroupName());
                        TUIConversationUtils.startChatActivity(info);
                    }));
                }
                show();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> result) {
                friends.clear();
                for (V2TIMFriendInfo f : result) {
                    ContactItemBean bean = new ContactItemBean();
                    bean.setId(f.getUserID());
                    bean.setNickName(f.getUserProfile().getNickName());
                    bean.setAvatarUrl(f.getUserProfile().getFaceUrl());
                    bean.setRemark(f.getFriendRemark());
                    friends.add(new Row(bean.getDisplayName(), null, bean.getAvatarUrl(), R.drawable.tui_default_user_icon,
                            v -> startActivity(new Intent(getContext(), FriendProfileActivity.class).putExtra("content", bean))));
                }
                show();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void show() {
        if (getContext() == null) return;
        rows.clear();
        rows.add(new Row(getString(R.string.tui_new_friends), null, null, R.drawable.tui_entry_icon,
                v -> startActivity(new Intent(getContext(), NewFriendActivity.class))));
        rows.add(new Row(getString(R.string.tui_start_group_chat), null, null, R.drawable.tui_entry_icon,
                v -> startActivity(new Intent(getContext(), StartGroupChatActivity.class))));
        rows.addAll(groups);
        // Friends are added in the order the IM friend list returns them, with no sorting and no
        // letter index, while TUIKit's own contact list sorts friends by their name's first letter
        // and shows an index bar.
        rows.addAll(friends);
        list.getAdapter().notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tui_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.tui_item_icon);
            if (row.face == null || row.face.isEmpty()) icon.setImageResource(row.placeholder);
            else GlideEngine.loadImage(icon, ContantUtils.getResUrl(row.face));
            ((TextView) holder.itemView.findViewById(R.id.tui_item_name)).setText(row.name);
            TextView content = holder.itemView.findViewById(R.id.tui_item_content);
            content.setText(row.content);
            content.setVisibility(row.content == null ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(row.action);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
