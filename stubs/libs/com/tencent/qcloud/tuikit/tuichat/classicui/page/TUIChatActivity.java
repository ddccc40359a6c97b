// Stand-in for TUIKit's chat screens (TUIC2CChatActivity, TUIGroupChatActivity; the library can't be had here): a plain chat: the messages, a text input, and the "more" entries (album, red packet, favourites, history search).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lcw.library.imagepicker.ImagePicker;
import com.pellatra.green.baselib.event.CollectEvent;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.setting.ChatLayoutSetting;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.interfaces.CollectionService;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.FriendProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Extras: {@link #CHAT_ID} (the other user's or the group's ID), {@link #CHAT_NAME}, {@link #IS_GROUP}. */
public class TUIChatActivity extends BaseLightActivity {
    public static final String CHAT_ID = "chatId";
    public static final String CHAT_NAME = "chatName";
    public static final String IS_GROUP = "isGroup";
    private static final int REQUEST_ALBUM = 1;

    private String chatId;
    private boolean isGroup;
    private final List<TUIMessageBean> messages = new ArrayList<>();
    private final List<Class<? extends MessageContentHolder>> holderTypes = new ArrayList<>();
    private RecyclerView messageList;
    private EditText input;
    private LinearLayout morePanel;

    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            boolean here = isGroup ? chatId.equals(msg.getGroupID()) : msg.getGroupID() == null && chatId.equals(msg.getUserID());
            if (here) add(ChatMessageParser.parseMessage(msg));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tui_chat_activity);
        chatId = getIntent().getStringExtra(CHAT_ID);
        isGroup = getIntent().getBooleanExtra(IS_GROUP, false);
        String name = getIntent().getStringExtra(CHAT_NAME);
        TitleBarLayout titleBar = findViewById(R.id.chat_title_bar);
        titleBar.setTitle(name == null ? chatId : name, ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(getString(R.string.tui_chat_info), ITitleBarLayout.Position.RIGHT);
        titleBar.getRightTitle().setOnClickListener(v -> openProfile(name));

        messageList = findViewById(R.id.chat_message_list);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setStackFromEnd(true);
        messageList.setLayoutManager(layout);
        messageList.setAdapter(new MessageAdapter());

        input = findViewById(R.id.chat_message_input);
        morePanel = findViewById(R.id.chat_more_panel);
        findViewById(R.id.chat_send_btn).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            input.setText("");
            sendMessage(ChatMessageBuilder.buildTextMessage(text));
        });
        findViewById(R.id.chat_more_btn).setOnClickListener(v ->
                morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        addMoreActions();

        V2TIMValueCallback<List<V2TIMMessage>> history = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                for (V2TIMMessage m : list) add(ChatMessageParser.parseMessage(m));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
        // Only the latest 100 messages are loaded, and only once here; TUIKit's chat screens load
        // older messages in pages as the list is scrolled up.
        if (isGroup) V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatId, 100, null, history);
        else V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, 100, null, history);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
        EventBus.getDefault().register(this);
    }

    /**
     * The entries of the "more" panel: the album (a picture or video from the device), red packet,
     * the favourites picker (CollectionService.toCollection) and the chat-history search.
     */
    private void addMoreActions() {
        addMoreAction(getString(R.string.tui_chat_album), v -> ImagePicker.getInstance().setTitle(getString(R.string.tui_chat_album))
                .showCamera(false).showImage(true).showVideo(true).filterGif(false).setMaxCount(1).setSingleType(true)
                .setImageLoader(GlideEngine::loadImage).start(this, REQUEST_ALBUM));
        addMoreAction(getString(R.string.tui_chat_red_packet), v -> {
            Intent intent = new Intent().setClassName(this, "com.pellatra.green.redpackage.RedPackageActivity");
            intent.putExtra("Type", isGroup ? "2" : "1");
            intent.putExtra("SessionId", chatId);
            startActivity(intent);
        });
        addMoreAction(getString(R.string.tui_chat_collect), v -> {
            CollectionService service = ARouter.getInstance().navigation(CollectionService.class);
            if (service != null) service.toCollection(this, V2TIMManager.getInstance().getLoginUser(), chatId, isGroup);
        });
        addMoreAction(getString(R.string.tui_chat_search_history), v -> {
            Intent intent = new Intent().setClassName(this, "com.pellatra.green.search.SearchHistoryActivity");
            intent.putExtra(isGroup ? "txGroupId" : "friendUid", chatId);
            intent.putExtra("contenttype", "TIMTextElem");
            intent.putExtra("chatmode", isGroup ? "2" : "1");
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) return;
        List<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        if (paths == null) return;
        for (String path : paths) {
            String type = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            sendMessage(ChatMessageParser.parseMessage(type.matches("mp4|3gp|mkv|webm|mov") ? videoMessage(path, type)
                    : V2TIMManager.getMessageManager().createImageMessage(path)));
        }
    }

    /** A video message of the file: its duration and first frame (the snapshot) as the device reads them. */
    private V2TIMMessage videoMessage(String path, String type) {
        int duration = 0;
        String snapshot = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null) duration = Math.round(Long.parseLong(millis) / 1000f);
            // saveBitmap answers "" when there is no frame or it can't be written.
            String saved = FileUtil.saveBitmap("JCamera", retriever.getFrameAtTime());
            if (!saved.isEmpty()) snapshot = saved;
        } catch (RuntimeException | IOException e) {
            // A file the device can't read is sent without duration and snapshot.
        }
        return V2TIMManager.getMessageManager().createVideoMessage(path, type, duration, snapshot);
    }

    /** A favourite picked in the favourites picker opened from this chat: sent into it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        if (ChatLayoutSetting.getChat() == this) sendMessage(ChatMessageParser.parseMessage(event.getV2TIMMessage()));
    }

    private void addMoreAction(String name, View.OnClickListener action) {
        TextView entry = (TextView) LayoutInflater.from(this).inflate(R.layout.tui_chat_more_action, morePanel, false);
        entry.setText(name);
        entry.setOnClickListener(action);
        morePanel.addView(entry);
    }

    private void openProfile(String name) {
        Intent intent = new Intent(this, FriendProfileActivity.class);
        if (isGroup) {
            GroupInfo group = new GroupInfo();
            group.setId(chatId);
            group.setGroupName(name);
            intent.putExtra("content", group);
        } else {
            ContactItemBean contact = new ContactItemBean();
            contact.setId(chatId);
            contact.setNickName(name);
            intent.putExtra("content", contact);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatLayoutSetting.setChat(this);
    }

    @Override
    protected void onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        EventBus.getDefault().unregister(this);
        if (ChatLayoutSetting.getChat() == this) ChatLayoutSetting.setChat(null);
        super.onDestroy();
    }

    /** Sends {@code message} into this chat; it is listed once the server has it. */
    public void sendMessage(TUIMessageBean message) {
        // TUIKit lists an outgoing message at once with a sending mark and flags it on failure;
        // here a failed send leaves no row, only the toast.
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), isGroup ? null : chatId, isGroup ? chatId : null,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        add(message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }
                });
    }

    public String getChatId() {
        return chatId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /** The messages listed, oldest first. */
    public List<TUIMessageBean> getMessages() {
        return messages;
    }

    private void add(TUIMessageBean bean) {
        String id = bean.getId();
        for (TUIMessageBean m : messages) if (id != null && id.equals(m.getId())) return;
        messages.add(bean);
        messageList.getAdapter().notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
        @Override
        public int getItemViewType(int position) {
            Class<? extends MessageContentHolder> type = TUIChatService.MESSAGE_HOLDERS.get(messages.get(position).getClass());
            if (type == null) type = TextMessageHolder.class;
            if (!holderTypes.contains(type)) holderTypes.add(type);
            return holderTypes.indexOf(type);
        }

        @NonNull
        @Override
        public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.tui_chat_message_item, parent, false);
            try {
                return holderTypes.get(viewType).getConstructor(View.class).newInstance(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
            holder.layoutViews(messages.get(position), position);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
