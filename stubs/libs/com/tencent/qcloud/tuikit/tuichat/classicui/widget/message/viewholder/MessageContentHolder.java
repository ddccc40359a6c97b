// Stand-in for TUIKit's MessageContentHolder (the library can't be had here): one row of the chat: avatar, sender's name, and the bubble a subclass fills; a long press on the bubble offers "收藏".
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.baselib.ContantUtils;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.AddCollectEvent;

import org.greenrobot.eventbus.EventBus;

/** The row is R.layout.tui_chat_message_item; the subclass's layout goes into {@link #msgContentFrame}. */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected FrameLayout msgContentFrame;
    protected ShadeImageView leftUserIcon;
    protected ShadeImageView rightUserIcon;
    protected TextView usernameText;
    private final LinearLayout msgArea;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgArea = itemView.findViewById(R.id.msg_area);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame);
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    /** Own messages on the right, others on the left with their name in a group. */
    public void layoutViews(TUIMessageBean msg, int position) {
        boolean self = msg.isSelf();
        leftUserIcon.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        ShadeImageView icon = self ? rightUserIcon : leftUserIcon;
        String face = msg.getFaceUrl();
        if (face != null && !face.isEmpty()) GlideEngine.loadImage(icon, ContantUtils.getResUrl(face));
        else icon.setImageResource(R.drawable.tui_default_user_icon);
        usernameText.setVisibility(msg.isGroup() && !self ? View.VISIBLE : View.GONE);
        usernameText.setText(msg.getNickName());
        msgArea.setGravity(self ? Gravity.END : Gravity.START);
        msgContentFrame.setOnLongClickListener(v -> {
            new AlertDialog.Builder(v.getContext()).setItems(new String[]{v.getContext().getString(R.string.tui_chat_collect)},
                    (dialog, which) -> EventBus.getDefault().post(new AddCollectEvent("collect", msg))).show();
            return true;
        });
        layoutVariableViews(msg, position);
    }
}
