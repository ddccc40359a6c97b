// Stand-in for the app's backend (the real backend can't be had): red packets sent in chats, paid from and grabbed into the wallet.
package stubserver;

import stubserver.State.User;
import stubserver.StubServer.Call;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/*
 * Money in fen; amounts and ids in answers are integer strings. All calls need the EtalkToken.
 *   /red/api/red/initredpacket   {walletId, chatMode, chatBizid, redMode, cnyAcount, singlycny, num, bless}
 *                                 creates an unpaid packet (redStatus "0"); data: packet
 *   /red/api/red/payredpacket    {paytype, rid, walletId, payPwd}  pays the caller's unpaid packet; data: packet
 *   /red/api/red/sendRedPack     the fields of initredpacket + payPwd (+ secretParam, an encrypted copy of the
 *                                 same fields, not read here); creates and pays at once; data: packet
 *   /red/api/red/getRedStatus    {rid}  {rid, status: redStatus, grabStatus: 1 if the caller grabbed it else 0,
 *                                 num, acceptNum, cny: the caller's share or "0"}
 *   /red/api/red/grabRedpacket   {rid, ...} (the grabber is the caller)  {rid, nick, avatar (the sender's), uid (grabber),
 *                                 sendUid, cny, grabTime, grepOperstatus, grepOperMsg}: grepOperstatus "1" got cny,
 *                                 "2" grabbed before (cny = that share), "0" not got (grepOperMsg says why)
 *   /red/api/red/getRedpackageInfo {rid}  packet + redPackageDetails: [{rid, uid, nick, avatar, sendUid, chatBizid,
 *                                 chatMode, sendWalletId, walletId, cnyAcount, cny, grepStatus "1", grabTime}], grab order
 * packet: {id, uid, nick, avatar, walletId, chatMode, chatBizid, cnyAcount, singlycny, redMode, redStatus, num,
 *          acceptNum, bless, paytype, createTime, startTime (paid), endTime (expires), backTime, backCny}
 * redMode "1" normal: each share is singlycny, the total singlycny × num (cnyAcount, when given, must equal it);
 * "2" lucky: cnyAcount split at random into num shares of at least 1 fen, fixed when paid.
 * chatMode "1" is one-to-one: one share, and the sender can't grab it. Chat membership is not checked.
 * redStatus: "0" unpaid, "1" open, "4" all taken, "5" expired. A paid packet not all taken within
 * EXPIRE_MS (by the wallet's clock, see /operator/clock/advance) expires and its rest goes back to the sender.
 * Wallet items: coinMode 3 sent (out), 6 grabbed (in), 7 returned (in).
 */
final class Red {
    static final long EXPIRE_MS = 24L * 60 * 60 * 1000;
    static final int MAX_NUM = 100;

    record Grab(String userId, long cny, long time) {
    }

    static final class Packet {
        final String id, uid, walletId, chatMode, chatBizid, redMode, bless;
        final long total, singly;
        final int num;
        final long createTime;
        final List<Long> shares = new ArrayList<>(); // not yet grabbed
        final List<Grab> grabs = new ArrayList<>();
        String status = "0", paytype;
        long payTime, expireAt, backTime, backCny;

        Packet(String id, String uid, String walletId, String chatMode, String chatBizid, String redMode, long total, long singly, int num, String bless, long createTime) {
            this.id = id;
            this.uid = uid;
            this.walletId = walletId;
            this.chatMode = chatMode;
            this.chatBizid = chatBizid;
            this.redMode = redMode;
            this.total = total;
            this.singly = singly;
            this.num = num;
            this.bless = bless;
            this.createTime = createTime;
        }

        Grab grabOf(String userId) {
            for (Grab g : grabs) if (g.userId.equals(userId)) return g;
            return null;
        }
    }

    private final State st;
    private final Wallet wallet;
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1001;

    private Red(State st, Wallet wallet) {
        this.st = st;
        this.wallet = wallet;
    }

    static void install(StubServer s, Wallet wallet) {
        Red r = new Red(s.state(), wallet);
        wallet.settle = r::expireDue;
        r.routes(s);
    }

    private void route(StubServer s, String path, StubServer.Handler h) {
        s.route(path, true, c -> {
            expireDue();
            return h.handle(c);
        });
    }

    private void routes(StubServer s) {
        route(s, "/red/api/red/initredpacket", c -> {
            Packet p = build(c);
            packets.put(p.id, p);
            return packet(p);
        });

        route(s, "/red/api/red/payredpacket", c -> {
            Packet p = packets.get(c.need("rid", "红包ID不能为空"));
            if (p == null || !p.uid.equals(c.user.userId)) throw Wallet.fail("红包不存在");
            if (!p.status.equals("0")) throw Wallet.fail("红包已支付");
            Wallet.ownWallet(c.user, c.str("walletId"));
            pay(c.user, p, c.str("payPwd"), c.str("paytype"));
            return packet(p);
        });

        route(s, "/red/api/red/sendRedPack", c -> {
            Packet p = build(c);
            pay(c.user, p, c.str("payPwd"), "0");
            packets.put(p.id, p);
            return packet(p);
        });

        route(s, "/red/api/red/getRedStatus", c -> {
            Packet p = find(c);
            Grab g = p.grabOf(c.user.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rid", p.id);
            m.put("status", p.status);
            m.put("grabStatus", g != null ? 1 : 0);
            m.put("num", p.num);
            m.put("acceptNum", p.grabs.size());
            m.put("cny", String.valueOf(g != null ? g.cny : 0));
            return m;
        });

        route(s, "/red/api/red/grabRedpacket", c -> {
            Packet p = find(c);
            User sender = st.byId(p.uid);
            Grab g = p.grabOf(c.user.userId);
            String opStatus = "0", msg;
            if (g != null) {
                opStatus = "2";
                msg = "你已领取过该红包";
            } else if (p.status.equals("0")) {
                msg = "红包未支付";
            } else if (p.status.equals("4")) {
                msg = "红包已抢完";
            } else if (p.status.equals("5")) {
                msg = "红包已过期";
            } else if (p.chatMode.equals("1") && p.uid.equals(c.user.userId)) {
                msg = "不能领取自己发的单聊红包";
            } else {
                g = new Grab(c.user.userId, p.shares.remove(0), wallet.now());
                p.grabs.add(g);
                wallet.credit(c.user, 6, g.cny, "抢红包 " + p.id);
                if (p.shares.isEmpty()) p.status = "4";
                opStatus = "1";
                msg = "领取成功";
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rid", p.id);
            m.put("nick", sender.nick);
            m.put("avatar", sender.avatar == null ? "" : sender.avatar);
            m.put("uid", c.user.userId);
            m.put("sendUid", p.uid);
            m.put("cny", String.valueOf(g != null ? g.cny : 0));
            m.put("grabTime", g != null ? Wallet.time(g.time) : null);
            m.put("grepOperstatus", opStatus);
            m.put("grepOperMsg", msg);
            return m;
        });

        route(s, "/red/api/red/getRedpackageInfo", c -> {
            Packet p = find(c);
            Map<String, Object> m = packet(p);
            List<Map<String, Object>> details = new ArrayList<>();
            for (Grab g : p.grabs) {
                User u = st.byId(g.userId);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("rid", p.id);
                d.put("uid", u.userId);
                d.put("nick", u.nick == null ? "" : u.nick);
                d.put("avatar", u.avatar == null ? "" : u.avatar);
                d.put("sendUid", p.uid);
                d.put("chatBizid", p.chatBizid);
                d.put("chatMode", p.chatMode);
                d.put("sendWalletId", p.walletId);
                d.put("walletId", u.walletId);
                d.put("cnyAcount", String.valueOf(p.total));
                d.put("cny", String.valueOf(g.cny));
                d.put("grepStatus", "1");
                d.put("grabTime", Wallet.time(g.time));
                details.add(d);
            }
            m.put("redPackageDetails", details);
            return m;
        });
    }

    /** A new unpaid packet of the caller from the request's fields (not stored). */
    private Packet build(Call c) {
        User u = c.user;
        Wallet.ownWallet(u, c.str("walletId"));
        String chatMode = c.need("chatMode", "会话类型不能为空");
        String chatBizid = c.need("chatBizid", "会话ID不能为空");
        String redMode = c.need("redMode", "红包类型不能为空");
        int num;
        try {
            num = Integer.parseInt(c.need("num", "红包数量不能为空").trim());
        } catch (NumberFormatException e) {
            throw Wallet.fail("红包数量不正确");
        }
        if (num < 1) throw Wallet.fail("红包数量至少为1个");
        if (num > MAX_NUM) throw Wallet.fail("红包数量不能超过" + MAX_NUM + "个");
        if (chatMode.equals("1") && num != 1) throw Wallet.fail("单聊红包只能发1个");
        long total, singly;
        if (redMode.equals("1")) {
            singly = Wallet.amount(c.need("singlycny", "单个金额不能为空"));
            total = singly * num;
            String given = c.str("cnyAcount");
            if (given != null && !given.isEmpty() && Wallet.amount(given) != total) throw Wallet.fail("红包金额有误");
        } else if (redMode.equals("2")) {
            total = Wallet.amount(c.need("cnyAcount", "红包金额不能为空"));
            singly = 0;
            if (total < num) throw Wallet.fail("单个红包金额不能少于0.01元");
        } else {
            throw Wallet.fail("红包类型不正确");
        }
        String bless = c.str("bless");
        if (bless == null || bless.isEmpty()) bless = "恭喜发财，大吉大利";
        return new Packet(String.valueOf(nextId++), u.userId, u.walletId, chatMode, chatBizid, redMode, total, singly, num, bless, wallet.now());
    }

    /** Checks the pay password, debits the sender and opens the packet with its shares. */
    private void pay(User u, Packet p, String payPwd, String paytype) {
        wallet.checkPayPwd(u, payPwd);
        wallet.debit(u, 3, p.total, "发红包 " + p.id);
        p.shares.addAll(p.redMode.equals("2") ? split(p.total, p.num) : Collections.nCopies(p.num, p.singly));
        p.status = "1";
        p.paytype = paytype;
        p.payTime = wallet.now();
        p.expireAt = p.payTime + EXPIRE_MS;
    }

    /** {@code n} random shares of at least 1 fen summing to {@code total} (total ≥ n): n-1 distinct cuts in 1..total-1. */
    private List<Long> split(long total, int n) {
        TreeSet<Long> cuts = new TreeSet<>();
        while (cuts.size() < n - 1) cuts.add(1 + (long) (random.nextDouble() * (total - 1)));
        List<Long> out = new ArrayList<>();
        long prev = 0;
        for (long cut : cuts) {
            out.add(cut - prev);
            prev = cut;
        }
        out.add(total - prev);
        Collections.shuffle(out, random);
        return out;
    }

    /** Expires the open packets whose time is up, returning the rest to each sender. */
    void expireDue() {
        long now = wallet.now();
        for (Packet p : packets.values()) {
            if (!p.status.equals("1") || now < p.expireAt) continue;
            p.status = "5";
            p.backTime = now;
            for (long share : p.shares) p.backCny += share;
            p.shares.clear();
            if (p.backCny > 0) wallet.credit(st.byId(p.uid), 7, p.backCny, "红包退回 " + p.id);
        }
    }

    private Packet find(Call c) {
        Packet p = packets.get(c.need("rid", "红包ID不能为空"));
        if (p == null) throw Wallet.fail("红包不存在");
        return p;
    }

    private Map<String, Object> packet(Packet p) {
        User u = st.byId(p.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("uid", p.uid);
        m.put("nick", u.nick);
        m.put("avatar", u.avatar == null ? "" : u.avatar);
        m.put("walletId", p.walletId);
        m.put("chatMode", p.chatMode);
        m.put("chatBizid", p.chatBizid);
        m.put("cnyAcount", String.valueOf(p.total));
        m.put("singlycny", String.valueOf(p.singly));
        m.put("redMode", p.redMode);
        m.put("redStatus", p.status);
        m.put("num", p.num);
        m.put("acceptNum", p.grabs.size());
        m.put("bless", p.bless);
        m.put("paytype", p.paytype);
        m.put("createTime", Wallet.time(p.createTime));
        m.put("startTime", p.payTime == 0 ? null : Wallet.time(p.payTime));
        m.put("endTime", p.expireAt == 0 ? null : Wallet.time(p.expireAt));
        m.put("backTime", p.backTime == 0 ? null : Wallet.time(p.backTime));
        m.put("backCny", String.valueOf(p.backCny));
        return m;
    }
}
