// Stand-in for the app's backend (the real backend can't be had): the friends circle (posts, likes, comments, backgrounds).
package stubserver;

import com.google.gson.JsonElement;
import stubserver.State.User;
import stubserver.StubServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * A user sees the posts of self and friends. Only one's own posts and comments can be deleted.
 * type: 1 text, 2 pictures, 3 text and pictures, 4 video; url: uploaded paths joined by ",".
 * A comment's parentId is its thread: a comment on the post starts a thread (parentId = its own
 * commentId), a reply names the thread (parentId) and the user it answers (parentUid, shown as parentNick).
 *
 *   queryPageCircle     {currPage, pageSize}         data: {userCircleBackground, pageUtil: {list, currPage, totalPage}}
 *   queryCircleByFriend {currPage, pageSize, toUid}  the same for toUid's posts (none unless self or a friend)
 *   save                {type, content, url, state}
 *   circleLike, circleDelLike, delete   {circleIds: [id]}
 *   saveComment         {circleId, content, parentId, parentUid}
 *   circleCommentDel    {commentId}
 *   setCircleBackground {type, url}
 * userCircleBackground: {url, nick, avatar, remarkname} of the feed's owner (remarkname: the
 * caller's remark for them, null if none). Post: {circleId, uid, nick, remarkname, avatar, content,
 * createTime, type, url, thumb (the caller likes it), circleLikeVos: [{uid, nick, remarkname}],
 * circleCommentVos: [{commentId, circleId, parentId, uid, nick, parentNick, content}]}, newest first.
 */
final class Circle {
    private Circle() {
    }

    static final class Post {
        final long id;
        final String uid, content, url, time;
        final int type;
        final List<String> likes = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();

        Post(long id, String uid, int type, String content, String url) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.content = content;
            this.url = url;
            this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        }
    }

    record Comment(String id, String parentId, String uid, String parentUid, String content) {
    }

    static void install(StubServer s) {
        State st = s.state();
        List<Post> posts = new ArrayList<>();
        Map<String, String> backgrounds = new LinkedHashMap<>();
        long[] nextPostId = {1}, nextCommentId = {1};

        s.route("/imcore/api/circle/queryPageCircle", true, c -> page(st, c, posts, backgrounds, c.user, null));

        s.route("/imcore/api/circle/queryCircleByFriend", true, c -> {
            User owner = st.byId(c.need("toUid", "用户ID不能为空"));
            if (owner == null) throw Accounts.fail("用户不存在");
            return page(st, c, posts, backgrounds, owner, owner.userId);
        });

        s.route("/imcore/api/circle/save", true, c -> {
            int type = num(c.str("type"), 0);
            String content = c.str("content") == null ? "" : c.str("content").trim();
            String url = c.str("url") == null ? "" : c.str("url").trim();
            if (type < 1 || type > 4) throw Accounts.fail("发布类型不正确");
            if (type != 2 && type != 4 && content.isEmpty()) throw Accounts.fail("请填写内容");
            if (type != 1 && url.isEmpty()) throw Accounts.fail(type == 4 ? "请选择视频" : "请选择图片");
            posts.add(0, new Post(nextPostId[0]++, c.user.userId, type, content, type == 1 ? "" : url));
            return new StubServer.Reply(200, "发布成功", null);
        });

        s.route("/imcore/api/circle/circleLike", true, c -> {
            Post p = visible(st, c, posts, firstCircleId(c));
            if (p.likes.contains(c.user.userId)) throw Accounts.fail("已经赞过了");
            p.likes.add(c.user.userId);
            return null;
        });

        s.route("/imcore/api/circle/circleDelLike", true, c -> {
            if (!visible(st, c, posts, firstCircleId(c)).likes.remove(c.user.userId)) throw Accounts.fail("还没有赞过");
            return null;
        });

        s.route("/imcore/api/circle/saveComment", true, c -> {
            Post p = visible(st, c, posts, c.need("circleId", "朋友圈ID不能为空"));
            String content = c.need("content", "评论内容不能为空").trim();
            String id = String.valueOf(nextCommentId[0]++), thread = c.str("parentId"), to = c.str("parentUid");
            if (thread == null || thread.isEmpty()) {
                p.comments.add(new Comment(id, id, c.user.userId, null, content));
                return null;
            }
            if (p.comments.stream().noneMatch(comment -> comment.parentId.equals(thread))) throw Accounts.fail("评论不存在");
            if (st.byId(to) == null) throw Accounts.fail("回复的用户不存在");
            p.comments.add(new Comment(id, thread, c.user.userId, to, content));
            return null;
        });

        s.route("/imcore/api/circle/circleCommentDel", true, c -> {
            String id = c.need("commentId", "评论ID不能为空");
            for (Post p : posts) {
                for (Comment comment : p.comments) {
                    if (!comment.id.equals(id)) continue;
                    if (!comment.uid.equals(c.user.userId)) throw Accounts.fail("只能删除自己的评论");
                    p.comments.remove(comment);
                    return null;
                }
            }
            throw Accounts.fail("评论不存在");
        });

        s.route("/imcore/api/circle/delete", true, c -> {
            Post p = visible(st, c, posts, firstCircleId(c));
            if (!p.uid.equals(c.user.userId)) throw Accounts.fail("只能删除自己的朋友圈");
            posts.remove(p);
            return null;
        });

        s.route("/imcore/api/circle/setCircleBackground", true, c -> {
            backgrounds.put(c.user.userId, c.need("url", "请选择背景图"));
            return null;
        });
    }

    /** One page of the posts of {@code only} (or of the caller and friends), with the owner's header. */
    private static Map<String, Object> page(State st, Call c, List<Post> posts, Map<String, String> backgrounds, User owner, String only) {
        int page = Math.max(1, num(c.str("currPage"), 1)), size = Math.max(1, num(c.str("pageSize"), 20));
        List<Post> visiblePosts = new ArrayList<>();
        for (Post p : posts) {
            boolean shown = only == null ? sees(st, c.user, p.uid) : p.uid.equals(only) && sees(st, c.user, only);
            if (shown) visiblePosts.add(p);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post p : visiblePosts.subList(Math.min(visiblePosts.size(), (page - 1) * size), Math.min(visiblePosts.size(), page * size))) list.add(post(st, c.user, p));
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("url", backgrounds.getOrDefault(owner.userId, ""));
        header.put("nick", owner.nick);
        header.put("avatar", owner.avatar);
        header.put("remarkname", remark(st, c.user, owner.userId));
        Map<String, Object> pageUtil = new LinkedHashMap<>();
        pageUtil.put("list", list);
        pageUtil.put("currPage", page);
        pageUtil.put("totalPage", (visiblePosts.size() + size - 1) / size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userCircleBackground", header);
        data.put("pageUtil", pageUtil);
        return data;
    }

    private static Map<String, Object> post(State st, User me, Post p) {
        User author = st.byId(p.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("circleId", p.id);
        m.put("uid", p.uid);
        m.put("nick", author.nick);
        m.put("remarkname", remark(st, me, p.uid));
        m.put("avatar", author.avatar);
        m.put("content", p.content);
        m.put("createTime", p.time);
        m.put("type", p.type);
        m.put("url", p.url);
        m.put("thumb", p.likes.contains(me.userId));
        List<Map<String, Object>> likes = new ArrayList<>();
        for (String uid : p.likes) {
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("uid", uid);
            like.put("nick", st.byId(uid).nick);
            like.put("remarkname", remark(st, me, uid));
            likes.add(like);
        }
        m.put("circleLikeVos", likes);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment comment : p.comments) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("commentId", comment.id);
            row.put("circleId", p.id);
            row.put("parentId", comment.parentId);
            row.put("uid", comment.uid);
            row.put("nick", st.byId(comment.uid).nick);
            row.put("parentNick", comment.parentUid == null ? null : st.byId(comment.parentUid).nick);
            row.put("content", comment.content);
            comments.add(row);
        }
        m.put("circleCommentVos", comments);
        return m;
    }

    private static boolean sees(State st, User me, String author) {
        return me.userId.equals(author) || st.im.areFriends(me.userId, author);
    }

    /** The caller's remark for {@code uid}, or null when there is none. */
    private static String remark(State st, User me, String uid) {
        String r = st.im.friends.getOrDefault(me.userId, Map.of()).get(uid);
        return r == null || r.isEmpty() ? null : r;
    }

    /** The post the caller may see with this id. */
    private static Post visible(State st, Call c, List<Post> posts, String id) {
        for (Post p : posts) if (String.valueOf(p.id).equals(id) && sees(st, c.user, p.uid)) return p;
        throw Accounts.fail("该朋友圈已删除");
    }

    private static String firstCircleId(Call c) {
        JsonElement e = c.body.get("circleIds");
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().isEmpty()) throw Accounts.fail("朋友圈ID不能为空");
        return e.getAsJsonArray().get(0).getAsString();
    }

    private static int num(String v, int def) {
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
