// Stand-in for TUIKit's StartGroupChatActivity (the library can't be had here): names a new group and picks its members among the friends.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.baselib.ContantUtils;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils;

import java.util.ArrayList;
import java.util.List;

/** The right title creates a "Work" group with the chosen friends and opens its chat. */
public class StartGroupChatActivity extends BaseLightActivity {
    private final List<V2TIMFriendInfo> friends = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private RecyclerView friendList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tui_start_group_chat_activity);
        TitleBarLayout titleBar = findViewById(R.id.group_create_title_bar);
        titleBar.setTitle(getString(R.string.tui_start_group_chat), ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(getString(R.string.tui_create), ITitleBarLayout.Position.RIGHT);
        EditText groupName = findViewById(R.id.group_create_name);
        titleBar.getRightTitle().setOnClickListener(v -> create(groupName.getText().toString().trim()));
        friendList = findViewById(R.id.group_create_members);
        friendList.setLayoutManager(new LinearLayoutManager(this));
        friendList.setAdapter(new Adapter());
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> result) {
                friends.addAll(result);
                friendList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    private void create(String name) {
        if (name.isEmpty()) {
            ToastUtil.toastShortMessage(getString(R.string.tui_group_name_empty));
            return;
        }
        if (chosen.isEmpty()) {
            ToastUtil.toastShortMessage(getString(R.string.tui_group_members_empty));
            return;
        }
        // The group type is always "Work" in this stub, while TUIKit's own StartGroupChatActivity
        // takes the type of group to create from the intent that starts it.
        V2TIMManager.getGroupManager().createGroup("Work", name, chosen, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupID) {
                ConversationInfo info = new ConversationInfo();
                info.setGroup(true);
                info.setId(groupID);
                info.setTitle(name);
                TUIConversationUtils.startChatActivity(info);
                finish();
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

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            V2TIMFriendInfo f = friends.get(position);
            ImageView icon = holder.itemView.findViewById(R.id.tui_item_icon);
            String face = f.getUserProfile().getFaceUrl();
            if (face == null || face.isEmpty()) icon.setImageResource(R.drawable.tui_default_user_icon);
            else GlideEngine.loadImage(icon, ContantUtils.getResUrl(face));
            String remark = f.getFriendRemark();
            ((TextView) holder.itemView.findViewById(R.id.tui_item_name)).setText(remark == null || remark.isEmpty() ? f.getUserProfile().getNickName() : remark);
            holder.itemView.findViewById(R.id.tui_item_content).setVisibility(View.GONE);
            CheckBox check = holder.itemView.findViewById(R.id.tui_item_check);
            check.setVisibility(View.VISIBLE);
            check.setOnCheckedChangeListener(null);
            check.setChecked(chosen.contains(f.getUserID()));
            check.setOnCheckedChangeListener((b, on) -> {
                if (on && !chosen.contains(f.getUserID())) chosen.add(f.getUserID());
                if (!on) chosen.remove(f.getUserID());
            });
            holder.itemView.setOnClickListener(v -> check.toggle());
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }
    }
}
