// Stand-in for TUIKit's text, image and video bubbles (the library can't be had here): the text, or the picture or video snapshot, of a message.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.green.baselib.ContantUtils;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean;

public class TextMessageHolder extends MessageContentHolder {
    private final TextView msgBodyText;
    private final ImageView contentImage;
    private final View videoPlay;

    public TextMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        contentImage = itemView.findViewById(R.id.content_image_iv);
        videoPlay = itemView.findViewById(R.id.video_play_btn);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.tui_chat_text_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Here this one holder draws text, image and video rows alike, and a video row plays
        // nothing on tap; TUIKit gives images and videos their own holders, and a tap on a video
        // opens its player.
        boolean image = msg instanceof ImageMessageBean, video = msg instanceof VideoMessageBean;
        String picture = image ? ((ImageMessageBean) msg).getDataPath() : video ? ((VideoMessageBean) msg).getSnapshotPath() : null;
        contentImage.setVisibility(image || video ? View.VISIBLE : View.GONE);
        videoPlay.setVisibility(video ? View.VISIBLE : View.GONE);
        // A video without a snapshot shows a plain dark placeholder under its play mark.
        contentImage.setImageDrawable(null);
        contentImage.setBackgroundColor(video ? 0xFF444444 : 0);
        if (picture != null) GlideEngine.loadImage(contentImage, ContantUtils.getResUrl(picture));
        msgBodyText.setVisibility(image || video ? View.GONE : View.VISIBLE);
        msgBodyText.setText(msg.onGetDisplayString());
        msgBodyText.setBackgroundResource(msg.isSelf() ? R.drawable.tui_bubble_self : R.drawable.tui_bubble_other);
    }
}
