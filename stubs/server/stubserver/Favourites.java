// Stand-in for the app's backend (the real backend can't be had): favourites and the search of a chat's history.
package stubserver;

import com.google.gson.JsonElement;
import stubserver.State.User;
import stubserver.StubServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * Favourites are the caller's own, newest first. msgType: TIMTextElem, TIMImageElem, TIMVideoElem;
 * msgContent: the text, or the uploaded path of the picture or video; msgRandom: the IM message's ID
 * (a message is collected once).
 *
 *   user/favoriteAdd     {msgType, chatMode, fromUserId, msgContent, msgRandom}
 *   user/favoriteList    {msgType, msgContent, beginTime, endTime, currPage, pageSize}  ("" = any type or text)
 *                        data: {list: [{favoritesId, msgType, msgContent, nick (of fromUserId), createTime}], currPage, totalPage}
 *   user/favoriteDelete  {favoritesIds: [id]}
 *   friend/queryPageMsgByFriend {friendUid, text, msgContentType, sort, currPage, pageSize}
 *   friend/queryPageMsgByGroup  {txGroupId, text, msgContentType, sort, currPage, pageSize}
 *                        the messages of that chat the caller sees whose text holds `text` (msgContentType:
 *                        TIMTextElem etc., "" = any); sort 0 newest first, else oldest first
 *                        data: {list: [{msgContent, createTime, fromNick, fromAvatar}], currPage, totalPage}
 */
final class Favourites {
    private Favourites() {
    }

    record Fav(String id, String owner, String type, String content, String from, String random, String time) {
    }

    static void install(StubServer s) {
        State st = s.state();
        List<Fav> favs = new ArrayList<>();
        long[] next = {1};

        s.route("/imcore/api/user/favoriteAdd", true, c -> {
            String type = c.need("msgType", "收藏类型不能为空"), random = c.str("msgRandom");
            if (!List.of("TIMTextElem", "TIMImageElem", "TIMVideoElem").contains(type)) throw Accounts.fail("该消息不支持收藏");
            String content = c.need("msgContent", "收藏内容不能为空");
            User from = st.byId(c.need("fromUserId", "发送者不能为空"));
            if (from == null) throw Accounts.fail("用户不存在");
            for (Fav f : favs) if (f.owner.equals(c.user.userId) && random != null && random.equals(f.random)) throw Accounts.fail("已收藏");
            favs.add(0, new Fav(String.valueOf(next[0]++), c.user.userId, type, content, from.userId, random, time(System.currentTimeMillis())));
            return null;
        });

        s.route("/imcore/api/user/favoriteList", true, c -> {
            String type = c.str("msgType"), text = c.str("msgContent");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Fav f : favs) {
                if (!f.owner.equals(c.user.userId) || type != null && !type.isEmpty() && !type.equals(f.type)
                        || text != null && !f.content.contains(text)) continue;
                out.add(Map.of("favoritesId", f.id, "msgType", f.type, "msgContent", f.content, "nick", st.byId(f.from).nick, "createTime", f.time));
            }
            return page(c, out);
        });

        s.route("/imcore/api/user/favoriteDelete", true, c -> {
            JsonElement e = c.body.get("favoritesIds");
            if (e == null || !e.isJsonArray() || e.getAsJsonArray().isEmpty()) throw Accounts.fail("请选择要删除的收藏");
            List<String> ids = new ArrayList<>();
            for (JsonElement id : e.getAsJsonArray()) ids.add(id.getAsString());
            if (!favs.removeIf(f -> f.owner.equals(c.user.userId) && ids.contains(f.id))) throw Accounts.fail("收藏不存在");
            return null;
        });

        s.route("/imcore/api/friend/queryPageMsgByFriend", true, c -> {
            User friend = st.byId(c.need("friendUid", "好友ID不能为空"));
            if (friend == null) throw Accounts.fail("用户不存在");
            return search(st, c, "c2c_" + friend.userId);
        });

        s.route("/imcore/api/friend/queryPageMsgByGroup", true, c -> {
            Im.Group g = st.im.needGroup(c.need("txGroupId", "群ID不能为空"));
            if (!g.members.containsKey(c.user.userId)) throw new StubServer.Fail(10007, "你不是该群成员");
            return search(st, c, "group_" + g.id);
        });
    }

    private static Object search(State st, Call c, String conversation) {
        String text = c.str("text") == null ? "" : c.str("text"), type = c.str("msgContentType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Im.Msg m : st.im.msgs) {
            if (!m.conversation(c.user.userId).equals(conversation) || !st.im.visible(m, c.user.userId)) continue;
            String kind = m.elems.has("textElem") ? "TIMTextElem" : m.elems.has("imageElem") ? "TIMImageElem"
                    : m.elems.has("videoElem") ? "TIMVideoElem" : "TIMCustomElem";
            if (type != null && !type.isEmpty() && !type.equals(kind) || !m.elems.has("textElem")) continue;
            String body = m.elems.getAsJsonObject("textElem").get("text").getAsString();
            if (!body.contains(text)) continue;
            User from = st.byId(m.sender);
            out.add(Map.of("msgContent", body, "createTime", time(m.time),
                    "fromNick", from.nick, "fromAvatar", from.avatar == null ? "" : from.avatar));
        }
        if ("0".equals(c.str("sort")) || c.str("sort") == null) Collections.reverse(out);
        return page(c, out);
    }

    private static Map<String, Object> page(Call c, List<Map<String, Object>> all) {
        int page = Math.max(1, num(c.str("currPage"), 1)), size = Math.max(1, num(c.str("pageSize"), 20));
        return Map.of("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)),
                "currPage", page, "totalPage", (all.size() + size - 1) / size);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
