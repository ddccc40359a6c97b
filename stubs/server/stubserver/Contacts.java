// Stand-in for the app's backend (the real backend can't be had): customer service, friend applications and the group and friend management calls, over the IM cloud's state (Im.Data).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import stubserver.Im.Apply;
import stubserver.Im.Group;
import stubserver.Im.Member;
import stubserver.Im.Msg;
import stubserver.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * sendMsgFlag "2" forbids sending (the whole group: its plain members; a member: that member),
 * any other value allows it again. chatMode 1 is a one-to-one chat (friendUid), 2 a group
 * (txGroupId). The group calls answer with no data.
 *
 * <pre>
 *   getKefuUser          data: {appKefuList: [{userId, avatar, nick}], mallKefuList: []}
 *   queryPageFriendApply {currPage, pageSize}   data: {list: [{applyId, fromUserId, fromUserNick, fromUserAvatar,
 *                        addWording, responseAction, createTime}], currPage, totalPage}, applications to the caller, newest first
 * </pre>
 */
final class Contacts {
    private Contacts() {
    }

    static void install(StubServer s) {
        State st = s.state();
        Im.Data d = st.im;

        s.route("/imcore/api/friend/getKefuUser", true, c -> {
            List<Map<String, Object>> app = new ArrayList<>();
            for (String id : d.kefu) {
                User u = st.byId(id);
                app.add(Map.of("userId", u.userId, "avatar", u.avatar == null ? "" : u.avatar, "nick", u.nick));
            }
            return Map.of("appKefuList", app, "mallKefuList", List.of());
        });

        s.route("/imcore/api/friend/queryPageFriendApply", true, c -> {
            int page = Math.max(1, num(c.str("currPage"), 1)), size = Math.max(1, num(c.str("pageSize"), 20));
            List<Apply> mine = new ArrayList<>();
            for (int i = d.applies.size() - 1; i >= 0; i--) if (d.applies.get(i).to.equals(c.user.userId)) mine.add(d.applies.get(i));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Apply a : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
                User from = st.byId(a.from);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("applyId", a.id);
                m.put("fromUserId", from.userId);
                m.put("fromUserNick", from.nick);
                m.put("fromUserAvatar", from.avatar);
                m.put("addWording", a.wording);
                m.put("responseAction", a.action);
                m.put("createTime", a.time);
                list.add(m);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("list", list);
            r.put("currPage", page);
            r.put("totalPage", (mine.size() + size - 1) / size);
            return r;
        });

        s.route("/imcore/api/friend/updateFriendRemarkName", true, c -> {
            Map<String, String> mine = d.friends.get(c.user.userId);
            String friend = c.need("friendUid", "好友ID不能为空");
            if (mine == null || !mine.containsKey(friend)) throw Accounts.fail("对方不是你的好友");
            String remark = c.str("remarkname");
            mine.put(friend, remark == null ? "" : remark);
            return null;
        });

        s.route("/imcore/api/group/transferGroupOwner", true, c -> {
            Group g = owned(d, c);
            String to = firstUser(c);
            Member m = member(g, to);
            if (to.equals(g.owner)) throw Accounts.fail("你已是群主");
            g.members.get(g.owner).role = Im.MEMBER;
            m.role = Im.OWNER;
            g.owner = to;
            return null;
        });

        s.route("/imcore/api/group/batchAddAdmin", true, c -> {
            setAdmins(d, c, Im.ADMIN);
            return null;
        });

        s.route("/imcore/api/group/batchCancelAdmin", true, c -> {
            setAdmins(d, c, Im.MEMBER);
            return null;
        });

        s.route("/imcore/api/group/changeSendMsgFlag", true, c -> {
            managed(d, c).allMuted = "2".equals(c.need("sendMsgFlag", "sendMsgFlag 不能为空"));
            return null;
        });

        s.route("/imcore/api/group/changeGroupUserSendMsgFlag", true, c -> {
            Group g = managed(d, c);
            boolean forbid = "2".equals(c.need("sendMsgFlag", "sendMsgFlag 不能为空"));
            for (String id : users(c)) {
                Member m = member(g, id);
                if (m.role >= Im.role(g, c.user.userId)) throw Accounts.fail("不能禁言群主或管理员");
                m.noSend = forbid;
            }
            return null;
        });

        s.route("/imcore/api/group/recallGroupMsg", true, c -> {
            Group g = d.needGroup(c.str("txGroupId"));
            String id = c.need("msgId", "消息ID不能为空");
            for (Msg m : d.msgs) {
                if (!m.id.equals(id) || !g.id.equals(m.group)) continue;
                if (!m.sender.equals(c.user.userId) && Im.role(g, c.user.userId) < Im.ADMIN) throw Accounts.fail("只有群主、管理员或发送者才能撤回");
                m.revoked = true;
                return null;
            }
            throw Accounts.fail("消息不存在");
        });

        s.route("/imcore/api/group/clearChatMsg", true, c -> {
            String me = c.user.userId;
            String conv = "2".equals(c.str("chatMode")) ? "group_" + d.needGroup(c.str("txGroupId")).id
                    : "c2c_" + c.need("friendUid", "好友ID不能为空");
            d.cleared.put(me + "|" + conv, d.seq);
            return null;
        });
    }

    private static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<String> users(StubServer.Call c) {
        JsonElement e = c.body.get("userIds");
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) if (x != null && x.isJsonPrimitive()) out.add(x.getAsString());
        if (out.isEmpty()) throw Accounts.fail("请选择群成员");
        return out;
    }

    private static String firstUser(StubServer.Call c) {
        return users(c).get(0);
    }

    private static Member member(Group g, String userId) {
        Member m = g.members.get(userId);
        if (m == null) throw Accounts.fail("该用户不是群成员");
        return m;
    }

    /** The group of txGroupId, if the caller owns it. */
    private static Group owned(Im.Data d, StubServer.Call c) {
        Group g = d.needGroup(c.str("txGroupId"));
        if (!c.user.userId.equals(g.owner)) throw Accounts.fail("只有群主才能操作");
        return g;
    }

    /** The group of txGroupId, if the caller is its owner or an admin. */
    private static Group managed(Im.Data d, StubServer.Call c) {
        Group g = d.needGroup(c.str("txGroupId"));
        if (Im.role(g, c.user.userId) < Im.ADMIN) throw Accounts.fail("只有群主或管理员才能操作");
        return g;
    }

    private static void setAdmins(Im.Data d, StubServer.Call c, int role) {
        Group g = owned(d, c);
        for (String id : users(c)) {
            Member m = member(g, id);
            if (m.role == Im.OWNER) throw Accounts.fail("不能修改群主");
            m.role = role;
        }
    }
}
