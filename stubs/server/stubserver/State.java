// Stand-in for the app's backend (the real backend can't be had): the in-memory state every handler shares.
package stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/*
 * Shapes of the envelope's data decided here (the app's models are written to match):
 *   login, logincode: {token, userId, userNo, nick, avatar, phone, imUserId (= userId), userSig (= token)}
 *   getInfo:          {userId, userNo, nick, avatar, sex, phone, paypwdflag (1 set, 2 not set),
 *                      realnameflag (1 certified, 2 needs certification), invitecode, walletId}
 *   getUserInfoById, queryFriend: the same without phone.
 *   uploadFile:       {url: "/files/<id>/<name>"} (server-relative; GET serves the bytes back)
 * userId, userNo, walletId are strings. Money is in fen (long). Avatars and file urls are
 * server-relative paths, resolved by the app against its resource base URL.
 * All methods are synchronized on this object; the server also runs each handler under this lock.
 */
public final class State {
    static final String PRIVACY_PATH = "/privacy.html";
    static final int VERSION_CODE = 1;
    static final String VERSION_NAME = "1.0.0";
    static final long SMS_TTL_MS = 10 * 60 * 1000;

    public static final class User {
        public final String userId, userNo, inviteCode, walletId, invitedBy;
        public final long createTime = System.currentTimeMillis();
        public String phone, password, nick, sex, avatar = "";
        public String payPwd;          // null until set
        public int realnameflag = 2;   // 1 certified, 2 needs certification
        public long balance;           // fen
        public boolean closed;         // account closed (logOff)

        User(String userId, String userNo, String inviteCode, String walletId, String invitedBy) {
            this.userId = userId;
            this.userNo = userNo;
            this.inviteCode = inviteCode;
            this.walletId = walletId;
            this.invitedBy = invitedBy;
        }
    }

    public record StoredFile(String id, String name, byte[] bytes) {
    }

    private record SmsCode(String code, long expires) {
    }

    final Map<String, User> users = new LinkedHashMap<>();     // userId -> user, in creation order
    final Map<String, String> tokens = new HashMap<>();        // token -> userId
    private final Map<String, SmsCode> sms = new HashMap<>();  // phone|smsType -> code
    private final Map<String, StoredFile> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001, nextWalletId = 50001, nextFileId = 1;

    /** The server's own app configuration (AppConfigModel.DataBean); URLs are added per request. */
    final Map<String, Object> config = new LinkedHashMap<>();

    /** The IM cloud's friends, groups and messages (Im). */
    public final Im.Data im = new Im.Data(this);

    State() {
        config.put("MonetaryUnit", "元");
        config.put("AndroidLoadVersion", String.valueOf(VERSION_CODE));
        config.put("DownLoadUrlFlag", "1");
        config.put("signFlag", "1");
        config.put("walletServiceFlag", "1");
        config.put("favFlag", "1");
        config.put("circleFriendFlag", "1");
        config.put("groupExitFlag", "1");
        config.put("groupAdminAddFriendFlag", "1");
        config.put("gagGroupUserNoticeFlag", "1");
        config.put("recallGroupMsgNoticeFlag", "1");
        // no audio/video call service, shop, game or study site behind this stand-in
        for (String f : new String[]{"groupVideoFlag", "groupSoundFlag", "groupMeetFlag", "personVideoFlag",
                "personSoundFlag", "phpMallFlag", "phpMallOrderFlag", "phpMyShopFlag", "phpXXleFlag", "eassyStudyFlag"}) {
            config.put(f, "0");
        }
        for (String f : new String[]{"phpMallIndex", "phpMallOrderIndex", "phpMyShopIndex", "phpXXleIndex", "eassyStudyUrl", "appTokenPass"}) {
            config.put(f, "");
        }
        config.put("tabShowRule", "0");
        config.put("privacyPolicy", PRIVACY_PATH);
    }

    /** The config as the app reads it, with the absolute URLs built from {@code base}. */
    synchronized Map<String, Object> appConfig(String base) {
        Map<String, Object> c = new LinkedHashMap<>(config);
        c.put("invitationUrl", base + "/invite");
        c.put("DownLoadUrl", base + "/download");
        c.put("androidDownloadUrl", base + "/download");
        c.put("iosDownloadUrl", base + "/download");
        return c;
    }

    // ---- users and sessions ----

    public synchronized User userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized User byId(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The open (not closed) account with this phone, or null. */
    public synchronized User byPhone(String phone) {
        for (User u : users.values()) if (!u.closed && u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User byUserNo(String userNo) {
        for (User u : users.values()) if (!u.closed && u.userNo.equals(userNo)) return u;
        return null;
    }

    public synchronized User byInviteCode(String code) {
        for (User u : users.values()) if (!u.closed && u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    public synchronized User addUser(String nick, String phone, String password, String sex, String invitedBy) {
        String userNo, invite;
        do userNo = String.valueOf(10_000_000 + random.nextInt(90_000_000)); while (taken(userNo));
        do invite = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6); while (taken(invite));
        User u = new User(String.valueOf(nextUserId++), userNo, invite, String.valueOf(nextWalletId++), invitedBy);
        u.nick = nick;
        u.phone = phone;
        u.password = password;
        u.sex = sex == null || sex.isEmpty() ? "0" : sex;
        users.put(u.userId, u);
        return u;
    }

    /** Whether a user number or invite code is already given out (closed accounts included). */
    private boolean taken(String value) {
        for (User u : users.values()) if (u.userNo.equals(value) || u.inviteCode.equals(value)) return true;
        return false;
    }

    synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.userId);
        return t;
    }

    synchronized void dropToken(String token) {
        if (token != null) tokens.remove(token);
    }

    synchronized void dropTokens(User u) {
        tokens.values().removeIf(id -> id.equals(u.userId));
    }

    // ---- SMS codes (the gateway stand-in prints each code to stdout) ----

    synchronized String sendSms(String phone, String smsType) {
        String code = randomCode("0123456789", 6);
        sms.put(phone + "|" + smsType, new SmsCode(code, System.currentTimeMillis() + SMS_TTL_MS));
        System.out.println("SMS code for " + phone + " type " + smsType + ": " + code);
        return code;
    }

    /** The live code last sent for (phone, smsType), or null; for tests. */
    public synchronized String smsCode(String phone, String smsType) {
        SmsCode c = sms.get(phone + "|" + smsType);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.code;
    }

    /** Fails unless {@code code} is the live code for (phone, smsType); a match is used up. */
    synchronized void useSms(String phone, String smsType, String code) {
        String live = smsCode(phone, smsType);
        if (live == null) throw new StubServer.Fail(500, "请先获取验证码");
        if (!live.equals(code)) throw new StubServer.Fail(500, "验证码错误");
        sms.remove(phone + "|" + smsType);
    }

    // ---- uploaded files ----

    synchronized StoredFile addFile(String name, byte[] bytes) {
        StoredFile f = new StoredFile(String.valueOf(nextFileId++), name, bytes);
        files.put(f.id(), f);
        return f;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }

    // ---- response shapes ----

    static Map<String, Object> publicInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userNo", u.userNo);
        m.put("nick", u.nick);
        m.put("avatar", u.avatar);
        m.put("sex", u.sex);
        m.put("paypwdflag", u.payPwd == null ? 2 : 1);
        m.put("realnameflag", u.realnameflag);
        m.put("invitecode", u.inviteCode);
        m.put("walletId", u.walletId);
        return m;
    }

    static Map<String, Object> selfInfo(User u) {
        Map<String, Object> m = publicInfo(u);
        m.put("phone", u.phone);
        return m;
    }

    static Map<String, Object> loginData(User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("userId", u.userId);
        m.put("userNo", u.userNo);
        m.put("nick", u.nick);
        m.put("avatar", u.avatar);
        m.put("phone", u.phone);
        m.put("imUserId", u.userId);
        m.put("userSig", token);
        return m;
    }

    private String randomCode(String alphabet, int len) {
        StringBuilder b = new StringBuilder(len);
        for (int i = 0; i < len; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }
}
