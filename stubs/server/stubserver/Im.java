// Stand-in for Tencent's IM cloud (the IM service can't be had here): the server side of the IM SDK stand-in (com.tencent.imsdk.v2), on the app backend's users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import stubserver.State.User;
import stubserver.StubServer.Fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IM calls are POST JSON without the EtalkToken header: each one carries {userID, userSig} in its
 * body, and the userSig must be a live login token of that user (the app hands its login token to
 * the IM SDK as userSig; State.loginData gives it as both token and userSig). A userSig that is not
 * live, or belongs to another user, is answered with code 601.
 *
 * <pre>
 *   /im/login {userID, userSig}                 data: none
 *   /im/users {userID, userSig, userIDs: [..]}  data: [{userID, nickName, faceUrl, selfSignature}]
 * </pre>
 * /im/users answers in the order asked, once per ID, leaving out IDs of unknown or closed accounts.
 * nickName and faceUrl are the backend's nick and avatar (a server-relative path, as the backend
 * gives it); the backend keeps no signature, so selfSignature is "".
 */
final class Im {
    static final int SIG_INVALID = 601;

    private Im() {
    }

    static void install(StubServer s) {
        State st = s.state();

        s.route("/im/login", false, c -> {
            signedIn(st, c);
            return null;
        });

        s.route("/im/users", false, c -> {
            signedIn(st, c);
            JsonElement ids = c.body.get("userIDs");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) throw new Fail(500, "userIDs 不能为空");
            Set<String> wanted = new LinkedHashSet<>();
            for (JsonElement e : (JsonArray) ids) {
                if (e != null && e.isJsonPrimitive()) wanted.add(e.getAsString());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : wanted) {
                User u = st.byId(id);
                if (u != null && !u.closed) out.add(profile(u));
            }
            return out;
        });
    }

    /** The user named by the body's userID, if its userSig is a live login token of that user; else 601. */
    static User signedIn(State st, StubServer.Call c) {
        String userID = c.need("userID", "userID 不能为空");
        String userSig = c.str("userSig");
        User u = st.userForToken(userSig);
        if (u == null || u.closed || !u.userId.equals(userID)) throw new Fail(SIG_INVALID, "userSig 无效或已过期，请重新登录");
        return u;
    }

    static Map<String, Object> profile(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", u.userId);
        m.put("nickName", u.nick);
        m.put("faceUrl", u.avatar == null ? "" : u.avatar);
        m.put("selfSignature", "");
        return m;
    }
}
