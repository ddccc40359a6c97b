// Stand-in for Tencent's IM cloud (the IM service can't be had here): the server side of the IM SDK stand-in (com.tencent.imsdk.v2), on the app backend's users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.State.User;
import stubserver.StubServer.Fail;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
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
 *   /im/login {userID, userSig}                            data: none
 *   /im/users {userIDs: [..]}                              data: [profile {userID, nickName, faceUrl, selfSignature}]
 *   /im/friend/add {toUserID, addWording}                  data: {userID, resultCode (0 friends now, 30539 waiting for approval), resultInfo}
 *   /im/friend/list                                        data: [{userID, friendRemark, userProfile: profile}]
 *   /im/friend/accept {fromUserID} /im/friend/refuse {fromUserID}   the pending application from that user
 *   /im/group/create {groupType, groupName, memberList: [userID]}   data: groupID ("@TGS#" + number)
 *   /im/group/joined, /im/group/info {groupIDs: [..]}      data: [group {groupID, groupType, groupName, faceUrl, owner, memberCount, role, allMuted}]
 *   /im/group/members {groupID}                            data: [{userID, nickName, faceUrl, role, muteUntil}]
 *   /im/group/join {groupID}; /im/group/mute {groupID, memberID, seconds (0 lifts it)}
 *   /im/message/send {receiver | groupID, message}         data: message
 *   /im/message/history {peer | groupID, count, beforeSeq} data: [message], oldest first
 *   /im/message/new {afterSeq}                             data: {seq, msgs: [message]} sent to the caller after afterSeq
 *   /im/conversations                                      data: [{conversationID, type (1 C2C, 2 group), userID, groupID, showName, faceUrl, lastMessage}]
 *   /im/upload {fileName, base64}                          data: {url}
 * </pre>
 * A message is {msgID, seq, sender, nickName, faceUrl, userID (the other user of a one-to-one chat),
 * groupID, timestamp (seconds), elemType (1 text, 2 custom, 3 image, 5 video), textElem {text},
 * customElem {data, description, extension}, imageElem {url}, videoElem {videoUrl, snapshotUrl,
 * duration, videoType}}. Roles: 200 member, 300 admin, 400 owner. A member who is muted (for a
 * time, by the member flag, or by the group's flag unless admin or owner) gets code 10017.
 */
public final class Im {
    static final int SIG_INVALID = 601;
    static final int MUTED = 10017;
    public static final int MEMBER = 200, ADMIN = 300, OWNER = 400;
    static final String AGREE_AND_ADD = "Response_Action_AgreeAndAdd", REJECT = "Response_Action_Reject";

    private Im() {
    }

    /** The IM cloud's state, kept in {@link State#im} and guarded by the State lock. */
    public static final class Data {
        private final State st;
        final Map<String, Map<String, String>> friends = new HashMap<>(); // user -> friend -> remark
        final List<Apply> applies = new ArrayList<>();
        final Map<String, Group> groups = new LinkedHashMap<>();
        final List<Msg> msgs = new ArrayList<>();
        final Map<String, Long> cleared = new HashMap<>(); // viewer|conversationID -> last hidden seq
        final List<String> kefu = new ArrayList<>();       // customer-service accounts
        long seq;
        int nextApply = 1, nextGroup = 1;

        Data(State st) {
            this.st = st;
        }

        /** Makes two users friends of each other. */
        public void befriend(String a, String b) {
            synchronized (st) {
                friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, "");
                friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).putIfAbsent(a, "");
            }
        }

        public boolean areFriends(String a, String b) {
            synchronized (st) {
                return friends.getOrDefault(a, Map.of()).containsKey(b);
            }
        }

        /** Creates a group owned by {@code owner} with {@code members}; returns its ID. */
        public String createGroup(String owner, String name, String type, Collection<String> members) {
            synchronized (st) {
                // Group IDs here are "@TGS#" plus a running counter starting at 1, so the first
                // group is "@TGS#1". Tencent's IM also prefixes the IDs it assigns with "@TGS#",
                // but the rest is an alphanumeric string, not a small sequential number.
                Group g = new Group("@TGS#" + (nextGroup++), type, name, owner);
                g.members.put(owner, new Member(OWNER));
                for (String m : members) if (st.byId(m) != null) g.members.putIfAbsent(m, new Member(MEMBER));
                groups.put(g.id, g);
                return g.id;
            }
        }

        public Group group(String id) {
            synchronized (st) {
                return groups.get(id);
            }
        }

        /** The texts of the messages of a one-to-one chat or group, oldest first (revoked ones left out). */
        public List<String> texts(String a, String b, String groupID) {
            synchronized (st) {
                List<String> out = new ArrayList<>();
                for (Msg m : msgs) {
                    boolean in = groupID != null ? groupID.equals(m.group)
                            : m.group == null && (m.sender.equals(a) && m.to.equals(b) || m.sender.equals(b) && m.to.equals(a));
                    if (in && !m.revoked && m.elems.has("textElem")) out.add(m.elems.getAsJsonObject("textElem").get("text").getAsString());
                }
                return out;
            }
        }

        public List<String> kefu() {
            synchronized (st) {
                return new ArrayList<>(kefu);
            }
        }

        Group needGroup(String id) {
            Group g = id == null ? null : groups.get(id);
            if (g == null) throw new Fail(10010, "群组不存在");
            return g;
        }

        /** Whether {@code viewer} sees {@code m}: a party of the chat or a member of the group, not cleared, not revoked. */
        boolean visible(Msg m, String viewer) {
            if (m.revoked || m.seq <= cleared.getOrDefault(viewer + "|" + m.conversation(viewer), 0L)) return false;
            if (m.group != null) {
                Group g = groups.get(m.group);
                return g != null && g.members.containsKey(viewer);
            }
            return m.sender.equals(viewer) || m.to.equals(viewer);
        }
    }

    public static final class Group {
        public final String id, type;
        public String name, face = "", owner;
        public boolean allMuted;
        public final Map<String, Member> members = new LinkedHashMap<>();

        Group(String id, String type, String name, String owner) {
            this.id = id;
            // A missing or empty type becomes "Work" here, and any other string is kept as given.
            // Tencent's IM requires the group type and accepts only its own set of types (such as
            // Work, Public, Meeting, AVChatRoom and Community).
            this.type = type == null || type.isEmpty() ? "Work" : type;
            this.name = name;
            this.owner = owner;
        }
    }

    public static final class Member {
        public int role;
        public long muteUntil; // ms
        public boolean noSend; // changeGroupUserSendMsgFlag

        Member(int role) {
            this.role = role;
        }

        boolean muted(Group g) {
            return noSend || muteUntil > System.currentTimeMillis() || g.allMuted && role == MEMBER;
        }
    }

    static final class Apply {
        final int id;
        final String from, to, wording;
        final long time = System.currentTimeMillis();
        String action;

        Apply(int id, String from, String to, String wording) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.wording = wording;
        }
    }

    static final class Msg {
        final long seq;
        final String id, sender, to, group;
        final long time = System.currentTimeMillis();
        final JsonObject elems;
        boolean revoked;

        Msg(long seq, String sender, String to, String group, JsonObject elems) {
            this.seq = seq;
            this.id = "msg-" + seq;
            this.sender = sender;
            this.to = to;
            this.group = group;
            this.elems = elems;
        }

        String conversation(String viewer) {
            return group != null ? "group_" + group : "c2c_" + (sender.equals(viewer) ? to : sender);
        }
    }

    static void install(StubServer s) {
        State st = s.state();
        Data d = st.im;
        User service = st.addUser("在线客服", "95000000001", "kefu123456", "0", null);
        d.kefu.add(service.userId);

        s.route("/im/login", false, c -> {
            signedIn(st, c);
            return null;
        });

        s.route("/im/users", false, c -> {
            signedIn(st, c);
            Set<String> wanted = ids(c.body.get("userIDs"));
            if (wanted.isEmpty()) throw new Fail(500, "userIDs 不能为空");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : wanted) {
                User u = st.byId(id);
                if (u != null && !u.closed) out.add(profile(u));
            }
            return out;
        });

        s.route("/im/upload", false, c -> {
            signedIn(st, c);
            String name = c.need("fileName", "fileName 不能为空").replaceAll(".*[/\\\\]", "");
            State.StoredFile f = st.addFile(name, Base64.getDecoder().decode(c.need("base64", "文件为空")));
            return Map.of("url", "/files/" + f.id() + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
        });

        // ---- friends ----

        s.route("/im/friend/add", false, c -> {
            User me = signedIn(st, c);
            User to = st.byId(c.need("toUserID", "toUserID 不能为空"));
            if (to == null || to.closed) throw new Fail(30515, "用户不存在");
            if (to.userId.equals(me.userId)) throw new Fail(30524, "不能添加自己为好友");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("userID", to.userId);
            if (d.areFriends(me.userId, to.userId) || d.kefu.contains(to.userId)) {
                d.befriend(me.userId, to.userId);
                r.put("resultCode", 0);
                r.put("resultInfo", "已是好友");
                return r;
            }
            d.applies.removeIf(a -> a.from.equals(me.userId) && a.to.equals(to.userId) && a.action == null);
            d.applies.add(new Apply(d.nextApply++, me.userId, to.userId, c.str("addWording")));
            r.put("resultCode", 30539);
            r.put("resultInfo", "等待对方验证");
            return r;
        });

        s.route("/im/friend/list", false, c -> {
            User me = signedIn(st, c);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, String> f : d.friends.getOrDefault(me.userId, Map.of()).entrySet()) {
                User u = st.byId(f.getKey());
                if (u == null || u.closed) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userID", u.userId);
                m.put("friendRemark", f.getValue());
                m.put("userProfile", profile(u));
                out.add(m);
            }
            return out;
        });

        s.route("/im/friend/accept", false, c -> {
            User me = signedIn(st, c);
            Apply a = pending(d, c.need("fromUserID", "fromUserID 不能为空"), me.userId);
            a.action = AGREE_AND_ADD;
            d.befriend(a.from, a.to);
            return null;
        });

        s.route("/im/friend/refuse", false, c -> {
            User me = signedIn(st, c);
            pending(d, c.need("fromUserID", "fromUserID 不能为空"), me.userId).action = REJECT;
            return null;
        });

        // ---- groups ----

        s.route("/im/group/create", false, c -> {
            User me = signedIn(st, c);
            String name = c.need("groupName", "请输入群名称");
            return d.createGroup(me.userId, name, c.str("groupType"), ids(c.body.get("memberList")));
        });

        s.route("/im/group/joined", false, c -> {
            User me = signedIn(st, c);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Group g : d.groups.values()) if (g.members.containsKey(me.userId)) out.add(groupInfo(g, me.userId));
            return out;
        });

        s.route("/im/group/info", false, c -> {
            User me = signedIn(st, c);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : ids(c.body.get("groupIDs"))) {
                Group g = d.groups.get(id);
                if (g != null) out.add(groupInfo(g, me.userId));
            }
            return out;
        });

        s.route("/im/group/members", false, c -> {
            User me = signedIn(st, c);
            Group g = d.needGroup(c.str("groupID"));
            if (!g.members.containsKey(me.userId)) throw new Fail(10007, "你不是该群成员");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Member> e : g.members.entrySet()) {
                User u = st.byId(e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userID", u.userId);
                m.put("nickName", u.nick);
                m.put("faceUrl", u.avatar == null ? "" : u.avatar);
                m.put("role", e.getValue().role);
                m.put("muteUntil", e.getValue().muteUntil / 1000);
                out.add(m);
            }
            return out;
        });

        s.route("/im/group/join", false, c -> {
            User me = signedIn(st, c);
            // Any signed-in user is added at once as an ordinary member, whatever the group's
            // type. There is no approval, and joining twice changes nothing. Tencent's IM does not
            // let users apply to join Work groups, where members must be invited, and may require
            // approval for other types.
            d.needGroup(c.str("groupID")).members.putIfAbsent(me.userId, new Member(MEMBER));
            return null;
        });

        s.route("/im/group/mute", false, c -> {
            User me = signedIn(st, c);
            Group g = d.needGroup(c.str("groupID"));
            Member target = g.members.get(c.need("memberID", "memberID 不能为空"));
            if (target == null) throw new Fail(10007, "该用户不是群成员");
            if (role(g, me.userId) <= target.role) throw new Fail(10004, "只有群主或管理员才能禁言成员");
            long seconds = Long.parseLong(c.need("seconds", "seconds 不能为空"));
            target.muteUntil = seconds <= 0 ? 0 : System.currentTimeMillis() + seconds * 1000;
            return null;
        });

        // ---- messages and conversations ----

        s.route("/im/message/send", false, c -> {
            User me = signedIn(st, c);
            JsonElement e = c.body.get("message");
            if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has("elemType")) throw new Fail(500, "message 不能为空");
            JsonObject elems = e.getAsJsonObject();
            if (elems.has("textElem") && elems.getAsJsonObject("textElem").get("text").getAsString().isEmpty()) throw new Fail(500, "消息内容为空");
            String groupID = c.str("groupID"), receiver = null;
            if (groupID != null && !groupID.isEmpty()) {
                Group g = d.needGroup(groupID);
                Member m = g.members.get(me.userId);
                if (m == null) throw new Fail(10007, "你不是该群成员");
                if (m.muted(g)) throw new Fail(MUTED, "您已被禁言");
            } else {
                User to = st.byId(c.need("receiver", "receiver 不能为空"));
                if (to == null || to.closed) throw new Fail(20003, "用户不存在");
                receiver = to.userId;
                groupID = null;
            }
            Msg m = new Msg(++d.seq, me.userId, receiver, groupID, elems);
            d.msgs.add(m);
            return message(st, m, me.userId);
        });

        s.route("/im/message/history", false, c -> {
            User me = signedIn(st, c);
            String groupID = c.str("groupID"), peer = c.str("peer");
            int count = c.str("count") == null ? 20 : Integer.parseInt(c.str("count"));
            long before = c.str("beforeSeq") == null ? Long.MAX_VALUE : Long.parseLong(c.str("beforeSeq"));
            String conv = groupID != null ? "group_" + groupID : "c2c_" + peer;
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = d.msgs.size() - 1; i >= 0 && out.size() < count; i--) {
                Msg m = d.msgs.get(i);
                if (m.seq < before && m.conversation(me.userId).equals(conv) && d.visible(m, me.userId)) out.add(message(st, m, me.userId));
            }
            Collections.reverse(out);
            return out;
        });

        s.route("/im/message/new", false, c -> {
            User me = signedIn(st, c);
            long after = Long.parseLong(c.need("afterSeq", "afterSeq 不能为空"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Msg m : d.msgs) {
                if (after >= 0 && m.seq > after && !m.sender.equals(me.userId) && d.visible(m, me.userId)) out.add(message(st, m, me.userId));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("seq", d.seq);
            r.put("msgs", out);
            return r;
        });

        s.route("/im/conversations", false, c -> {
            User me = signedIn(st, c);
            Map<String, Msg> last = new LinkedHashMap<>();
            for (Msg m : d.msgs) if (d.visible(m, me.userId)) last.put(m.conversation(me.userId), m);
            for (Group g : d.groups.values()) if (g.members.containsKey(me.userId)) last.putIfAbsent("group_" + g.id, null);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Msg> e : last.entrySet()) {
                Msg m = e.getValue();
                Map<String, Object> conv = new LinkedHashMap<>();
                conv.put("conversationID", e.getKey());
                if (e.getKey().startsWith("group_")) {
                    Group g = d.groups.get(e.getKey().substring(6));
                    conv.put("type", 2);
                    conv.put("groupID", g.id);
                    conv.put("showName", g.name);
                    conv.put("faceUrl", g.face);
                } else {
                    User u = st.byId(e.getKey().substring(4));
                    String remark = d.friends.getOrDefault(me.userId, Map.of()).get(u.userId);
                    conv.put("type", 1);
                    conv.put("userID", u.userId);
                    conv.put("showName", remark == null || remark.isEmpty() ? u.nick : remark);
                    conv.put("faceUrl", u.avatar == null ? "" : u.avatar);
                }
                if (m != null) conv.put("lastMessage", message(st, m, me.userId));
                conv.put("orderKey", m == null ? 0 : m.seq);
                out.add(conv);
            }
            out.sort((a, b) -> Long.compare((Long) b.get("orderKey"), (Long) a.get("orderKey")));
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

    static int role(Group g, String userId) {
        Member m = g.members.get(userId);
        return m == null ? 0 : m.role;
    }

    private static Set<String> ids(JsonElement e) {
        Set<String> out = new LinkedHashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) if (x != null && x.isJsonPrimitive()) out.add(x.getAsString());
        }
        return out;
    }

    private static Apply pending(Data d, String from, String to) {
        for (Apply a : d.applies) if (a.from.equals(from) && a.to.equals(to) && a.action == null) return a;
        throw new Fail(30614, "好友申请不存在或已处理");
    }

    private static Map<String, Object> groupInfo(Group g, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupID", g.id);
        m.put("groupType", g.type);
        m.put("groupName", g.name);
        m.put("faceUrl", g.face);
        m.put("owner", g.owner);
        m.put("memberCount", g.members.size());
        m.put("role", role(g, viewer));
        m.put("allMuted", g.allMuted);
        return m;
    }

    private static Map<String, Object> message(State st, Msg m, String viewer) {
        User from = st.byId(m.sender);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("msgID", m.id);
        out.put("seq", m.seq);
        out.put("sender", m.sender);
        out.put("nickName", from.nick);
        out.put("faceUrl", from.avatar == null ? "" : from.avatar);
        if (m.group != null) out.put("groupID", m.group);
        else out.put("userID", m.sender.equals(viewer) ? m.to : m.sender);
        out.put("timestamp", m.time / 1000);
        for (Map.Entry<String, JsonElement> e : m.elems.entrySet()) out.put(e.getKey(), e.getValue());
        return out;
    }
}
