// Stand-in for Tencent IM SDK's V2TIMMessageManager (the SDK can't be had here): makes, sends, loads and receives messages through the stand-in server.
package com.tencent.imsdk.v2;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Files of image and video messages are uploaded when the message is sent. New messages from
 * others are fetched every {@link #POLL_MS} ms while an {@link V2TIMAdvancedMsgListener} is added.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    static final long POLL_MS = 2000;

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private long lastSeq = -1;
    private String pollUser;
    private boolean polling;

    private V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.setTextElem(new V2TIMTextElem(text));
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.setCustomElem(new V2TIMCustomElem(data, description, extension));
        return m;
    }

    /** {@code imagePath}: a local picture file. */
    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        m.setImageElem(new V2TIMImageElem(imagePath));
        return m;
    }

    /** Local video and snapshot files; {@code duration} in seconds. */
    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMMessage m = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO);
        m.setVideoElem(new V2TIMVideoElem(videoFilePath, type, duration, snapshotPath));
        return m;
    }

    /**
     * Sends {@code message} to the user {@code receiver}, or to the group {@code groupID} when that
     * is not empty. On success the message carries the server's ID, time and file URLs. A member
     * muted in the group gets code 10017.
     */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMImageElem image = message.getImageElem();
        V2TIMVideoElem video = message.getVideoElem();
        if (image != null && image.url == null) {
            upload(image.getPath(), url -> {
                image.url = url;
                sendMessage(message, receiver, groupID, callback);
            }, callback);
            return;
        }
        if (video != null && video.videoUrl == null) {
            upload(video.getVideoPath(), url -> {
                video.videoUrl = url;
                sendMessage(message, receiver, groupID, callback);
            }, callback);
            return;
        }
        if (video != null && video.snapshotUrl == null && video.getSnapshotPath() != null) {
            upload(video.getSnapshotPath(), url -> {
                video.snapshotUrl = url;
                sendMessage(message, receiver, groupID, callback);
            }, callback);
            return;
        }
        V2TIMManager im = V2TIMManager.getInstance();
        JsonObject msg = new JsonObject();
        msg.addProperty("elemType", message.getElemType());
        if (message.getTextElem() != null) msg.add("textElem", im.gson().toJsonTree(message.getTextElem()));
        if (message.getCustomElem() != null) msg.add("customElem", im.gson().toJsonTree(message.getCustomElem()));
        if (image != null) msg.add("imageElem", im.gson().toJsonTree(image));
        if (video != null) msg.add("videoElem", im.gson().toJsonTree(video));
        JsonObject body = new JsonObject();
        if (groupID != null && !groupID.isEmpty()) body.addProperty("groupID", groupID);
        else body.addProperty("receiver", receiver);
        body.add("message", msg);
        im.call("im/message/send", body, V2TIMMessage.class, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                message.copyFrom(sent);
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    /** Up to {@code count} messages with {@code userID} sent before {@code lastMsg} (all when null), oldest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("peer", userID, count, lastMsg, callback);
    }

    /** Up to {@code count} messages of the group sent before {@code lastMsg} (all when null), oldest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("groupID", groupID, count, lastMsg, callback);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        if (!polling) {
            polling = true;
            V2TIMManager.getInstance().post(this::poll);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    private void history(String key, String id, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty(key, id);
        body.addProperty("count", count);
        if (lastMsg != null) body.addProperty("beforeSeq", lastMsg.getSeq());
        V2TIMManager.getInstance().call("im/message/history", body, new TypeToken<List<V2TIMMessage>>() {
        }.getType(), callback);
    }

    private static final class NewMessages {
        long seq;
        List<V2TIMMessage> msgs;
    }

    /** Asks for the messages sent to the logged-in user since the last ask, then asks again in POLL_MS. */
    private void poll() {
        V2TIMManager im = V2TIMManager.getInstance();
        String user = im.getLoginUser();
        if (listeners.isEmpty()) {
            polling = false;
            return;
        }
        if (user == null) {
            im.postDelayed(this::poll, POLL_MS);
            return;
        }
        if (!user.equals(pollUser)) {
            pollUser = user;
            lastSeq = -1;
        }
        JsonObject body = new JsonObject();
        body.addProperty("afterSeq", lastSeq);
        im.call("im/message/new", body, NewMessages.class, new V2TIMValueCallback<NewMessages>() {
            @Override
            public void onSuccess(NewMessages news) {
                if (user.equals(pollUser)) {
                    lastSeq = news.seq;
                    for (V2TIMMessage m : news.msgs) for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(m);
                }
                im.postDelayed(V2TIMMessageManager.this::poll, POLL_MS);
            }

            @Override
            public void onError(int code, String desc) {
                im.postDelayed(V2TIMMessageManager.this::poll, POLL_MS);
            }
        });
    }

    private interface Uploaded {
        void to(String url);
    }

    /** Uploads a local file to the stand-in server's file store; the callback hears a failure. */
    private void upload(String path, Uploaded then, V2TIMValueCallback<V2TIMMessage> callback) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            V2TIMManager.getInstance().post(() -> {
                if (callback != null) callback.onError(6017, "file not readable: " + path);
            });
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("fileName", new File(path).getName());
        body.addProperty("base64", Base64.encodeToString(bytes, Base64.NO_WRAP));
        V2TIMManager.getInstance().call("im/upload", body, JsonObject.class, new V2TIMValueCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject o) {
                then.to(o.get("url").getAsString());
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }
}
