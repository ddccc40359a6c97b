// Stand-in for the app's backend (the real backend can't be had): accounts, SMS codes, config, version and uploads.
package stubserver;

import stubserver.State.User;
import stubserver.StubServer.Fail;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * SMS types: "1" bind phone, "2" register, "3" login by code (the type the login screen passes to
 * LoginPresenter.getSmsCode), "4" reset password, "10" pay password. A code is used up by the
 * request it verifies.
 */
final class Accounts {
    private Accounts() {
    }

    static void install(StubServer s) {
        State st = s.state();

        s.route("/notice/api/sms/send", false, c -> {
            String phone = phone(c.need("phone", "手机号不能为空"));
            String type = c.need("smsType", "短信类型不能为空");
            boolean exists = st.byPhone(phone) != null;
            if ((type.equals("1") || type.equals("2")) && exists) throw fail("该手机号已注册");
            if ((type.equals("3") || type.equals("4")) && !exists) throw fail("该手机号未注册");
            st.sendSms(phone, type);
            return null;
        });

        s.route("/auth/app/register", false, c -> {
            String nick = c.need("loginname", "昵称不能为空");
            String phone = phone(c.need("phone", "手机号不能为空"));
            String pwd = password(c);
            String code = c.need("code", "验证码不能为空");
            if (!"1".equals(c.str("aggreeFlag"))) throw fail("请阅读并同意《用户协议》和《隐私政策》");
            if (st.byPhone(phone) != null) throw fail("该手机号已注册");
            String invite = c.str("invitecode");
            User inviter = null;
            if (invite != null && !invite.isEmpty() && (inviter = st.byInviteCode(invite)) == null) throw fail("邀请码不存在");
            st.useSms(phone, "2", code);
            st.addUser(nick, phone, pwd, c.str("sex"), inviter == null ? null : inviter.userId);
            return null;
        });

        s.route("/auth/app/login", false, c -> {
            User u = st.byPhone(c.need("phone", "手机号不能为空"));
            String pwd = c.need("password", "密码不能为空");
            if (u == null || !u.password.equals(pwd)) throw fail("账号或密码错误");
            return State.loginData(u, st.newToken(u));
        });

        s.route("/auth/app/logincode", false, c -> {
            String phone = c.need("phone", "手机号不能为空");
            String code = c.need("code", "验证码不能为空");
            User u = st.byPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            st.useSms(phone, "3", code);
            return State.loginData(u, st.newToken(u));
        });

        s.route("/auth/app/logout", true, c -> {
            st.dropToken(c.token);
            return null;
        });

        s.route("/auth/app/logOff", true, c -> {
            c.user.closed = true;
            st.dropTokens(c.user);
            return null;
        });

        s.route("/auth/app/resetPwd", false, c -> {
            String phone = c.need("phone", "手机号不能为空");
            String code = c.need("code", "验证码不能为空");
            String pwd = password(c);
            User u = st.byPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            st.useSms(phone, "4", code);
            u.password = pwd;
            return null;
        });

        s.route("/imcore/api/user/editPwd", true, c -> {
            if (!c.user.password.equals(c.need("oldPassword", "原密码不能为空"))) throw fail("原密码错误");
            c.user.password = password(c);
            return null;
        });

        s.route("/imcore/api/user/bindPhone", true, c -> {
            String phone = phone(c.need("phone", "手机号不能为空"));
            String code = c.need("code", "验证码不能为空");
            if (phone.equals(c.user.phone)) throw fail("新手机号与当前手机号相同");
            if (st.byPhone(phone) != null) throw fail("该手机号已被绑定");
            st.useSms(phone, "1", code);
            c.user.phone = phone;
            return null;
        });

        s.route("/imcore/api/user/getInfo", true, c -> State.selfInfo(c.user));

        s.route("/imcore/api/user/getUserInfoById", true, c -> {
            User u = st.byId(c.need("userId", "用户ID不能为空"));
            if (u == null) throw fail("用户不存在");
            return State.publicInfo(u);
        });

        s.route("/imcore/api/user/editAppUserInfo", true, c -> {
            String nick = c.str("nick"), sex = c.str("sex"), avatar = c.str("avatar");
            if (nick != null && nick.isEmpty()) throw fail("昵称不能为空");
            if (nick != null) c.user.nick = nick;
            if (sex != null) c.user.sex = sex;
            if (avatar != null) c.user.avatar = avatar;
            return State.selfInfo(c.user);
        });

        s.route("/imcore/api/friend/queryFriend", true, c -> {
            User u = st.byUserNo(c.need("userno", "请输入用户号"));
            if (u == null) throw fail("用户不存在");
            return State.publicInfo(u);
        });

        // Pre-login (PfromType only) or with a token; a stale token is not an error here.
        s.route("/auth/app/appConfig", false, c -> st.appConfig(c.baseUrl));

        // data is an object {url}: the missing WebUrlBean is written with a String field url, and
        // the app stores that string as PreferencesUtils.getWebUrl(). MeFragment opens it in a
        // browser (update row) and InviteFriendActivity appends "?invite_code=..." to it, so it is
        // a plain page address without a query.
        s.route("/auth/app/downLoadUrl/android", false, c -> Map.of("url", c.baseUrl + "/download"));

        s.route("/system/api/appVersion/getLastVersion", false, c -> Map.of(
                "version", State.VERSION_CODE,
                "versionName", State.VERSION_NAME,
                "url", c.baseUrl + "/download",
                "content", "当前为最新版本",
                "forceFlag", "0"));

        s.route("/file/api/minio/uploadFile", true, c -> {
            StubServer.Part p = c.parts.get("file");
            if (p == null || p.bytes().length == 0) throw fail("请选择文件");
            String name = p.filename() == null || p.filename().isBlank() ? "file" : p.filename().replaceAll(".*[/\\\\]", "");
            State.StoredFile f = st.addFile(name, p.bytes());
            return Map.of("url", "/files/" + f.id() + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
        });
    }

    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private static String phone(String phone) {
        if (!phone.matches("\\+?\\d{5,15}")) throw fail("手机号格式不正确");
        return phone;
    }

    /** The new password from password/confirmpassword, which must be equal. */
    private static String password(StubServer.Call c) {
        String pwd = c.need("password", "密码不能为空");
        String confirm = c.str("confirmpassword");
        if (confirm != null && !confirm.equals(pwd)) throw fail("两次输入的密码不一致");
        return pwd;
    }
}
