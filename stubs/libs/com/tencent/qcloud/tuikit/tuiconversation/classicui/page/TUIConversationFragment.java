// Stand-in for TUIKit's TUIConversationFragment (the library can't be had here): the conversation list, from the IM stand-in.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.baselib.ContantUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;

import java.util.ArrayList;
import java.util.List;

/** Reloaded whenever it is shown and when a message arrives; a tap opens the chat. */
public class TUIConversationFragment extends Fragment {
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private RecyclerView list;

    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            load();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new Adapter());
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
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

    @Override
    public void onDestroyView() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        super.onDestroyView();
    }

    private void load() {
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> result) {
                if (list == null) return;
                conversations.clear();
                for (V2TIMConversation c : result) {
                    ConversationInfo info = new ConversationInfo();
                    info.setGroup(c.getType() == V2TIMConversation.V2TIM_GROUP);
                    info.setId(info.isGroup() ? c.getGroupID() : c.getUserID());
                    info.setTitle(c.getShowName());
                    info.setIconUrl(c.getFaceUrl());
                    if (c.getLastMessage() != null) info.setLastMessage(ChatMessageParser.parseMessage(c.getLastMessage()).onGetDisplayString());
                    conversations.add(info);
                }
                list.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tui_list_item, parent, false)) {
            };
        }

        /**
         * Each row shows only the icon, the title and the last message; TUIKit's own conversation
         * list also shows the time of the last message and an unread count, which this stub leaves
         * out.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConversationInfo info = conversations.get(position);
            ShadeImageView icon = holder.itemView.findViewById(R.id.tui_item_icon);
            if (info.getIconUrl() == null || info.getIconUrl().isEmpty()) {
                icon.setImageResource(info.isGroup() ? R.drawable.core_default_group_icon_public_light : R.drawable.tui_default_user_icon);
            } else {
                GlideEngine.loadImage(icon, ContantUtils.getResUrl(info.getIconUrl()));
            }
            ((TextView) holder.itemView.findViewById(R.id.tui_item_name)).setText(info.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tui_item_content)).setText(info.getLastMessage());
            holder.itemView.setOnClickListener(v -> TUIConversationUtils.startChatActivity(info));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
