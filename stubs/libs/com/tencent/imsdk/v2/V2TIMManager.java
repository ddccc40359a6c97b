// Stand-in for Tencent IM SDK's V2TIMManager (the SDK's native library can't load on the JVM): login, user profiles and the friendship, message, group and conversation managers, kept on the stand-in server (stubs/server, /im/*).
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Talks to the stand-in IM server: POST JSON to {@code <server>/im/<call>}, answered with the envelope
 * {code, msg, data}. Every call after login carries {userID, userSig}. The HTTP runs on OkHttp's threads;
 * callbacks and listeners run on the main looper.
 *
 * <p>The server address is the string resource {@code im_stub_server_url} that the stand-in ships
 * (stubs/libs/res/values/im_stub.xml), read in {@link #initSDK(Context)}.
 *
 * <p>Error codes: the server's own envelope code (601: the userSig is not a live login of that user,
 * 500: a bad request), or one of the SDK's: 7001 not initialised (no server address), 7002 not logged in,
 * 7003 invalid parameters, 7004 network failure, 7005 unreadable answer.
 */
public class V2TIMManager {
    private static final int ERR_NOT_INITIALIZED = 7001;
    private static final int ERR_NOT_LOGGED_IN = 7002;
    private static final int ERR_INVALID_PARAMETERS = 7003;
    private static final int ERR_NETWORK = 7004;
    private static final int ERR_BAD_RESPONSE = 7005;
    /** The server's code for a userSig that is not (or no longer) a live login. */
    private static final int SERVER_SIG_INVALID = 601;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Gson gson = new Gson();
    private final OkHttpClient http = new OkHttpClient();
    private final List<V2TIMSDKListener> listeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    // guarded by this
    private String serverUrl;
    private String loginUser;
    private String userSig;
    private V2TIMUserFullInfo selfInfo;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the server address from the resource
     * {@code im_stub_server_url} of {@code context}'s package. Returns false (and leaves the SDK
     * uninitialised) when the resource is missing. Calling it again re-reads the address; a login stays.
     */
    public boolean initSDK(Context context) {
        if (context == null) return false;
        int id = context.getResources().getIdentifier("im_stub_server_url", "string", context.getPackageName());
        String url = id == 0 ? null : context.getResources().getString(id).trim();
        synchronized (this) {
            if (TextUtils.isEmpty(url)) return false;
            serverUrl = url.endsWith("/") ? url : url + "/";
            return true;
        }
    }

    /** Logs {@code userID} in; {@code userSig} must be a live login token of that user on the server. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            post(() -> {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userID and userSig are required");
            });
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("userID", userID);
        body.addProperty("userSig", userSig);
        request("im/login", body, new Answer() {
            @Override
            void ok(JsonElement data) {
                synchronized (V2TIMManager.this) {
                    if (!userID.equals(loginUser)) selfInfo = null;
                    loginUser = userID;
                    V2TIMManager.this.userSig = userSig;
                }
                if (callback != null) callback.onSuccess();
            }

            @Override
            void fail(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }

    /** Forgets the login on this device. Succeeds also when nobody is logged in. */
    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
            userSig = null;
            selfInfo = null;
        }
        post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    /** The logged-in user's ID, or null when logged out. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * The profiles of {@code userIDList}, in the order asked, leaving out IDs the server does not know.
     * When the answer holds the signed-in user's profile and it differs from the one seen before, the
     * listeners hear {@link V2TIMSDKListener#onSelfInfoUpdated} after the callback.
     */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            post(() -> {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userIDList is empty");
            });
            return;
        }
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (String id : userIDList) ids.add(id);
        body.add("userIDs", ids);
        signedRequest("im/users", body, new Answer() {
            @Override
            void ok(JsonElement data) {
                List<V2TIMUserFullInfo> list;
                try {
                    list = data == null || data.isJsonNull() ? new ArrayList<>()
                            : gson.fromJson(data, new TypeToken<List<V2TIMUserFullInfo>>() {
                            }.getType());
                } catch (JsonParseException e) {
                    fail(ERR_BAD_RESPONSE, "unreadable answer: " + e);
                    return;
                }
                V2TIMUserFullInfo changed = null;
                synchronized (V2TIMManager.this) {
                    for (V2TIMUserFullInfo info : list) {
                        if (info == null || loginUser == null || !loginUser.equals(info.getUserID())) continue;
                        if (selfInfo != null && !selfInfo.sameAs(info)) changed = info;
                        selfInfo = info;
                    }
                }
                if (callback != null) callback.onSuccess(list);
                if (changed != null) for (V2TIMSDKListener l : listeners) l.onSelfInfoUpdated(changed);
            }

            @Override
            void fail(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    /** Joins the group {@code groupID}; {@code message} is the application text, which the stand-in does not keep. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupID", groupID);
        call("im/group/join", body, callback);
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        listeners.remove(listener);
    }

    // ---- plumbing ----

    /** A signed call whose data Gson turns into {@code type} for the callback. */
    <T> void call(String path, JsonObject body, Type type, V2TIMValueCallback<T> callback) {
        signedRequest(path, body, new Answer() {
            @Override
            void ok(JsonElement data) {
                T value;
                try {
                    value = type == null || data == null || data.isJsonNull() ? null : gson.fromJson(data, type);
                } catch (JsonParseException e) {
                    fail(ERR_BAD_RESPONSE, "unreadable answer: " + e);
                    return;
                }
                if (callback != null) callback.onSuccess(value);
            }

            @Override
            void fail(int code, String msg) {
                if (callback != null) callback.onError(code, msg);
            }
        });
    }

    /** A signed call without a value. */
    void call(String path, JsonObject body, V2TIMCallback callback) {
        call(path, body, null, new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    Gson gson() {
        return gson;
    }

    /** What to do with a call's answer; both run on the main thread. */
    abstract static class Answer {
        abstract void ok(JsonElement data);

        abstract void fail(int code, String msg);
    }

    /**
     * A call made as the logged-in user: adds {userID, userSig}. If the server says that userSig is no
     * longer live, the SDK logs out and the listeners hear onKickedOffline before the caller's error.
     */
    void signedRequest(String path, JsonObject body, Answer answer) {
        String user, sig;
        synchronized (this) {
            user = loginUser;
            sig = userSig;
        }
        if (user == null) {
            post(() -> answer.fail(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        body.addProperty("userID", user);
        body.addProperty("userSig", sig);
        request(path, body, new Answer() {
            @Override
            void ok(JsonElement data) {
                answer.ok(data);
            }

            @Override
            void fail(int code, String msg) {
                if (code == SERVER_SIG_INVALID) {
                    boolean dropped;
                    synchronized (V2TIMManager.this) {
                        dropped = sig.equals(userSig);
                        if (dropped) {
                            loginUser = null;
                            userSig = null;
                            selfInfo = null;
                        }
                    }
                    if (dropped) for (V2TIMSDKListener l : listeners) l.onKickedOffline();
                }
                answer.fail(code, msg);
            }
        });
    }

    private void request(String path, JsonObject body, Answer answer) {
        String base;
        synchronized (this) {
            base = serverUrl;
        }
        if (base == null) {
            post(() -> answer.fail(ERR_NOT_INITIALIZED, "IM SDK not initialised (no im_stub_server_url)"));
            return;
        }
        Request req = new Request.Builder()
                .url(base + path)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        http.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> answer.fail(ERR_NETWORK, "network error: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code;
                String msg;
                JsonElement data = null;
                try (ResponseBody rb = response.body()) {
                    if (!response.isSuccessful() || rb == null) {
                        code = ERR_NETWORK;
                        msg = "HTTP " + response.code();
                    } else {
                        JsonObject env = JsonParser.parseString(rb.string()).getAsJsonObject();
                        code = env.has("code") ? env.get("code").getAsInt() : ERR_BAD_RESPONSE;
                        msg = env.has("msg") && !env.get("msg").isJsonNull() ? env.get("msg").getAsString() : "";
                        data = env.get("data");
                    }
                } catch (IOException e) {
                    code = ERR_NETWORK;
                    msg = "network error: " + e.getMessage();
                } catch (RuntimeException e) {
                    code = ERR_BAD_RESPONSE;
                    msg = "unreadable answer: " + e;
                }
                int c = code;
                String m = msg;
                JsonElement d = data;
                post(() -> {
                    if (c == 200) answer.ok(d);
                    else answer.fail(c, m);
                });
            }
        });
    }

    void post(Runnable r) {
        postDelayed(r, 0);
    }

    void postDelayed(Runnable r, long ms) {
        Handler h;
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            h = mainHandler;
        }
        h.postDelayed(r, ms);
    }
}
