// Stand-in for the app's backend (the real backend can't be had): wallet, bank cards, USDT, pay password, recharge and withdraw applies, daily sign-in.
package stubserver;

import stubserver.State.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Money is in fen everywhere; amounts in answers are integer strings. Every balance change is a
 * wallet item. Times are "yyyy-MM-dd HH:mm:ss" of the server clock ({@link #now()}), which the
 * operator can move forward (red packets expire and sign-in days turn on that clock).
 *
 * App endpoints (EtalkToken required):
 *   /red/api/wallet/deailWalletCoin      -                         {walletId, cny}
 *   /red/api/wallet/bindBankCard         {walletId, bankCardNo, bankName, realName, cardNumber (ID no.), phone}
 *   /red/api/wallet/listBandCardByUser   -                         [{bankCardId, bankName, bankCardNo, realName, phone}]
 *   /red/api/wallet/deleteBandCard       {bankCardIds: [..]}
 *   /red/api/wallet/bindUSDT             {walletId, usdtAddress}
 *   /red/api/wallet/listUSDTByUser       -                         [{usdtId, usdtAddress}]
 *   /red/api/wallet/deleteUSDT           {usdtIds: [..]}
 *   /red/api/wallet/deailWalletItems     {currPage, pageSize}      {totalCount, currPage, pageSize, list: [{itemId,
 *                                        coinMode, coinflag, cny, bizCompleteTime, remark}]}, newest first
 *   /imcore/api/user/editPayPwd          {password, confirmpassword, code}: code = SMS type "10" sent to the user's own phone;
 *                                        the password is 6 digits
 *   /imcore/api/pay/pay                  {walletId, cny, coinMode "0" recharge / "1" withdraw, payPwd, payType}
 *                                        data: the order id (string), the imOrderId of one following walletapply
 *   /imcore/api/userWallet/walletapply   {applyType "0"/"1", imOrderId, applyWalletId, applyAmount, accountId, accountType}
 *   /imcore/api/userWallet/listWalletapply {applyType, currPage, pageSize} {totalCount, currPage, pageSize, list: [apply]}
 *   /red/api/sign/signIn                 -                         {continuousSignDay, fen}
 *   /red/api/sign/signList               {currPage, pageSize}      {continuousSignDay, sumFen, signedToday,
 *                                        pageUtil: {totalCount, currPage, pageSize, list: [{createTime, fen}]}}
 * coinMode of a wallet item: 1 recharge, 2 withdraw, 3 red packet sent, 4 sign-in, 6 red packet
 * grabbed, 7 red packet returned; coinflag 1 money in, 2 money out.
 * apply: {applyId, applyType, applyAmount, applyStatus ("0" waiting, "1" approved, "2" rejected),
 * accountId, accountType ("0" bank card, "1" USDT; null for a recharge), accountName, imOrderId,
 * createTime, reviewTime}.
 * A wrong pay password is refused with "支付密码错误"; none set yet with "请先设置支付密码".
 * Recharge: pay/pay checks the pay password, the apply waits; approval credits the balance.
 * Withdraw: pay/pay checks the pay password and the balance; the apply reserves the amount (the
 * balance drops at once, so it can't be spent twice); approval records the withdraw item,
 * rejection gives the reserved amount back. Certification is the app's gate, not checked here.
 * Sign-in: once a day, SIGN_FEN fen into the wallet (item coinMode 4); continuous days count
 * back from today or yesterday.
 *
 * Operator endpoints (the back office; no token, outside the app's API):
 *   /operator/apply/list    {applyStatus (optional)}  [apply + {userId, phone, nick}], oldest first
 *   /operator/apply/review  {applyId, approve: true|false}  the reviewed apply; only a waiting one
 *   /operator/clock/advance {minutes}                 {now}: moves the server clock forward
 */
final class Wallet {
    static final long SIGN_FEN = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    record Item(long id, String userId, int coinMode, int coinflag, long cny, long time, String remark) {
    }

    record Card(String id, String userId, String bankCardNo, String bankName, String realName, String cardNumber, String phone) {
    }

    record Usdt(String id, String userId, String address) {
    }

    record Order(String id, String userId, String coinMode, long cny) {
    }

    record Sign(String userId, LocalDate day, int streak, long fen, long time) {
    }

    static final class Apply {
        final String id, userId, applyType, imOrderId, accountId, accountType, accountName;
        final long amount, time;
        String status = "0";
        Long reviewTime;

        Apply(String id, String userId, String applyType, long amount, String imOrderId, String accountId, String accountType, String accountName, long time) {
            this.id = id;
            this.userId = userId;
            this.applyType = applyType;
            this.amount = amount;
            this.imOrderId = imOrderId;
            this.accountId = accountId;
            this.accountType = accountType;
            this.accountName = accountName;
            this.time = time;
        }
    }

    private final State st;
    private final List<Item> items = new ArrayList<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Map<String, Usdt> usdts = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Apply> applies = new LinkedHashMap<>();
    private final List<Sign> signs = new ArrayList<>();
    private long nextId = 1, clockOffset;
    /** Run before each wallet call (Red settles its expired packets here). */
    Runnable settle = () -> {
    };

    private Wallet(State st) {
        this.st = st;
    }

    static Wallet install(StubServer s) {
        Wallet w = new Wallet(s.state());
        w.routes(s);
        return w;
    }

    private void route(StubServer s, String path, boolean auth, StubServer.Handler h) {
        s.route(path, auth, c -> {
            settle.run();
            return h.handle(c);
        });
    }

    private void routes(StubServer s) {
        route(s, "/red/api/wallet/deailWalletCoin", true, c -> Map.of("walletId", c.user.walletId, "cny", String.valueOf(c.user.balance)));

        route(s, "/red/api/wallet/bindBankCard", true, c -> {
            ownWallet(c.user, c.str("walletId"));
            String no = c.need("bankCardNo", "请输入银行卡号").replace(" ", "");
            String bank = c.need("bankName", "请输入银行名称");
            String name = c.need("realName", "请输入姓名");
            String idNo = c.need("cardNumber", "请输入身份证号");
            String phone = c.need("phone", "请输入手机号");
            if (!no.matches("\\d{12,19}")) throw fail("银行卡号格式不正确");
            for (Card k : cards.values()) if (k.userId.equals(c.user.userId) && k.bankCardNo.equals(no)) throw fail("该银行卡已绑定");
            Card k = new Card(newId(), c.user.userId, no, bank, name, idNo, phone);
            cards.put(k.id, k);
            return null;
        });

        route(s, "/red/api/wallet/listBandCardByUser", true, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Card k : cards.values()) {
                if (!k.userId.equals(c.user.userId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bankCardId", k.id);
                m.put("bankName", k.bankName);
                m.put("bankCardNo", k.bankCardNo);
                m.put("realName", k.realName);
                m.put("phone", k.phone);
                out.add(m);
            }
            return out;
        });

        route(s, "/red/api/wallet/deleteBandCard", true, c -> {
            List<String> ids = ids(c, "bankCardIds");
            for (String id : ids) {
                Card k = cards.get(id);
                if (k == null || !k.userId.equals(c.user.userId)) throw fail("银行卡不存在");
            }
            ids.forEach(cards::remove);
            return null;
        });

        route(s, "/red/api/wallet/bindUSDT", true, c -> {
            ownWallet(c.user, c.str("walletId"));
            String addr = c.need("usdtAddress", "请输入USDT").trim();
            for (Usdt u : usdts.values()) if (u.userId.equals(c.user.userId) && u.address.equals(addr)) throw fail("该USDT地址已绑定");
            Usdt u = new Usdt(newId(), c.user.userId, addr);
            usdts.put(u.id, u);
            return null;
        });

        route(s, "/red/api/wallet/listUSDTByUser", true, c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Usdt u : usdts.values()) if (u.userId.equals(c.user.userId)) out.add(Map.of("usdtId", u.id, "usdtAddress", u.address));
            return out;
        });

        route(s, "/red/api/wallet/deleteUSDT", true, c -> {
            List<String> ids = ids(c, "usdtIds");
            for (String id : ids) {
                Usdt u = usdts.get(id);
                if (u == null || !u.userId.equals(c.user.userId)) throw fail("USDT地址不存在");
            }
            ids.forEach(usdts::remove);
            return null;
        });

        route(s, "/red/api/wallet/deailWalletItems", true, c -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = items.size() - 1; i >= 0; i--) {
                Item it = items.get(i);
                if (!it.userId.equals(c.user.userId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("itemId", String.valueOf(it.id));
                m.put("coinMode", it.coinMode);
                m.put("coinflag", it.coinflag);
                m.put("cny", String.valueOf(it.cny));
                m.put("bizCompleteTime", time(it.time));
                m.put("remark", it.remark);
                all.add(m);
            }
            return page(c, all);
        });

        route(s, "/imcore/api/user/editPayPwd", true, c -> {
            String pwd = c.need("password", "请输入支付密码");
            String code = c.need("code", "验证码不能为空");
            if (!pwd.equals(c.str("confirmpassword"))) throw fail("新密码和确认密码不一致");
            if (!pwd.matches("\\d{6}")) throw fail("支付密码必须为6位数字");
            st.useSms(c.user.phone, "10", code);
            c.user.payPwd = pwd;
            return null;
        });

        route(s, "/imcore/api/pay/pay", true, c -> {
            ownWallet(c.user, c.str("walletId"));
            long cny = amount(c.need("cny", "金额不能为空"));
            String mode = c.need("coinMode", "支付类型不能为空");
            if (!mode.equals("0") && !mode.equals("1")) throw fail("支付类型不正确");
            checkPayPwd(c.user, c.str("payPwd"));
            if (mode.equals("1") && cny > c.user.balance) throw fail("余额不足");
            Order o = new Order("PAY" + newId(), c.user.userId, mode, cny);
            orders.put(o.id, o);
            return o.id;
        });

        route(s, "/imcore/api/userWallet/walletapply", true, c -> {
            String type = c.need("applyType", "申请类型不能为空");
            ownWallet(c.user, c.str("applyWalletId"));
            long cny = amount(c.need("applyAmount", "金额不能为空"));
            Order o = orders.get(c.need("imOrderId", "订单号不能为空"));
            if (o == null || !o.userId.equals(c.user.userId)) throw fail("订单不存在，请重新支付");
            if (!o.coinMode.equals(type) || o.cny != cny) throw fail("申请与支付订单不符");
            String accountId = null, accountType = null, accountName = null;
            if (type.equals("1")) {
                accountId = c.need("accountId", "请选择提现账户");
                accountType = c.need("accountType", "请选择提现账户");
                if (accountType.equals("1")) {
                    Usdt u = usdts.get(accountId);
                    if (u == null || !u.userId.equals(c.user.userId)) throw fail("提现账户不存在");
                    accountName = u.address;
                } else {
                    Card k = cards.get(accountId);
                    if (k == null || !k.userId.equals(c.user.userId)) throw fail("提现账户不存在");
                    accountName = k.bankName + " " + k.bankCardNo;
                }
                if (cny > c.user.balance) throw fail("余额不足");
                c.user.balance -= cny; // reserved until the operator's review
            }
            orders.remove(o.id);
            Apply a = new Apply(newId(), c.user.userId, type, cny, o.id, accountId, accountType, accountName, now());
            applies.put(a.id, a);
            return apply(a);
        });

        route(s, "/imcore/api/userWallet/listWalletapply", true, c -> {
            String type = c.need("applyType", "申请类型不能为空");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Apply a : applies.values()) if (a.userId.equals(c.user.userId) && a.applyType.equals(type)) all.add(0, apply(a));
            return page(c, all);
        });

        route(s, "/red/api/sign/signIn", true, c -> {
            LocalDate today = day(now());
            Sign last = lastSign(c.user.userId);
            if (last != null && last.day.equals(today)) throw fail("今日已签到");
            int streak = last != null && last.day.equals(today.minusDays(1)) ? last.streak + 1 : 1;
            signs.add(new Sign(c.user.userId, today, streak, SIGN_FEN, now()));
            credit(c.user, 4, SIGN_FEN, "签到");
            return Map.of("continuousSignDay", streak, "fen", String.valueOf(SIGN_FEN));
        });

        route(s, "/red/api/sign/signList", true, c -> {
            LocalDate today = day(now());
            Sign last = lastSign(c.user.userId);
            long sum = 0;
            List<Map<String, Object>> all = new ArrayList<>();
            for (Sign sign : signs) {
                if (!sign.userId.equals(c.user.userId)) continue;
                sum += sign.fen;
                all.add(0, Map.of("createTime", time(sign.time), "fen", String.valueOf(sign.fen)));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("continuousSignDay", last != null && !last.day.isBefore(today.minusDays(1)) ? last.streak : 0);
            m.put("sumFen", String.valueOf(sum));
            m.put("signedToday", last != null && last.day.equals(today));
            m.put("pageUtil", page(c, all));
            return m;
        });

        route(s, "/operator/apply/list", false, c -> {
            String status = c.str("applyStatus");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Apply a : applies.values()) {
                if (status != null && !status.equals(a.status)) continue;
                User u = st.byId(a.userId);
                Map<String, Object> m = apply(a);
                m.put("userId", u.userId);
                m.put("phone", u.phone);
                m.put("nick", u.nick);
                out.add(m);
            }
            return out;
        });

        route(s, "/operator/apply/review", false, c -> {
            Apply a = applies.get(c.need("applyId", "applyId 不能为空"));
            String approve = c.need("approve", "approve 不能为空");
            if (a == null) throw fail("申请不存在");
            if (!a.status.equals("0")) throw fail("该申请已审核");
            User u = st.byId(a.userId);
            if (Boolean.parseBoolean(approve) || approve.equals("1")) {
                a.status = "1";
                if (a.applyType.equals("0")) credit(u, 1, a.amount, "充值");
                else items.add(new Item(nextId++, u.userId, 2, 2, a.amount, now(), "提现到" + a.accountName));
            } else {
                a.status = "2";
                if (a.applyType.equals("1")) u.balance += a.amount; // the reserved amount goes back
            }
            a.reviewTime = now();
            return apply(a);
        });

        route(s, "/operator/clock/advance", false, c -> {
            clockOffset += Long.parseLong(c.need("minutes", "minutes 不能为空")) * 60_000;
            settle.run();
            return Map.of("now", time(now()));
        });
    }

    // ---- for Red ----

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    void checkPayPwd(User u, String pwd) {
        if (u.payPwd == null) throw fail("请先设置支付密码");
        if (pwd == null || pwd.isEmpty()) throw fail("支付密码为空");
        if (!u.payPwd.equals(pwd)) throw fail("支付密码错误");
    }

    /** Fails unless walletId is absent or the user's own wallet. */
    static void ownWallet(User u, String walletId) {
        if (walletId != null && !walletId.isEmpty() && !walletId.equals(u.walletId)) throw fail("钱包不存在");
    }

    void credit(User u, int coinMode, long cny, String remark) {
        u.balance += cny;
        items.add(new Item(nextId++, u.userId, coinMode, 1, cny, now(), remark));
    }

    void debit(User u, int coinMode, long cny, String remark) {
        if (cny > u.balance) throw fail("余额不足");
        u.balance -= cny;
        items.add(new Item(nextId++, u.userId, coinMode, 2, cny, now(), remark));
    }

    /** A positive amount in fen from its text. */
    static long amount(String text) {
        long v;
        try {
            v = Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw fail("金额格式不正确");
        }
        if (v <= 0) throw fail("金额必须大于0");
        return v;
    }

    /** {totalCount, currPage, pageSize, list} of the page asked by currPage (from 1) and pageSize. */
    static Map<String, Object> page(Call c, List<?> all) {
        int page = Math.max(1, num(c.str("currPage"), 1)), size = num(c.str("pageSize"), 100);
        if (size <= 0) size = 100;
        int from = (int) Math.min(all.size(), (long) (page - 1) * size), to = Math.min(all.size(), from + size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalCount", all.size());
        m.put("currPage", page);
        m.put("pageSize", size);
        m.put("list", new ArrayList<>(all.subList(from, to)));
        return m;
    }

    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    // ---- helpers ----

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static int num(String text, int dflt) {
        try {
            return text == null ? dflt : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private Sign lastSign(String userId) {
        for (int i = signs.size() - 1; i >= 0; i--) if (signs.get(i).userId.equals(userId)) return signs.get(i);
        return null;
    }

    private static List<String> ids(Call c, String name) {
        List<String> out = new ArrayList<>();
        var e = c.body.get(name);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        if (out.isEmpty()) throw fail("请选择要删除的项");
        return out;
    }

    private Map<String, Object> apply(Apply a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("applyId", a.id);
        m.put("applyType", a.applyType);
        m.put("applyAmount", String.valueOf(a.amount));
        m.put("applyStatus", a.status);
        m.put("accountId", a.accountId);
        m.put("accountType", a.accountType);
        m.put("accountName", a.accountName);
        m.put("imOrderId", a.imOrderId);
        m.put("createTime", time(a.time));
        m.put("reviewTime", a.reviewTime == null ? null : time(a.reviewTime));
        return m;
    }
}
