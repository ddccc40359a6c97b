// Stand-in for the app's backend (the real backend can't be had): real-name certification.
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One real-name record per user: {cardId, realName, cardNo, cardFront, cardBack, status, applyInfo}.
 * There is no reviewer behind this stand-in, so a submission is reviewed at once: an 18-character
 * resident ID number whose check character is right passes (status "1", the user's realnameflag
 * becomes 1); any other is refused (status "2" with the reason in applyInfo). "0" (not reviewed) and
 * "3" (expired) are never given.
 */
final class RealName {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    private RealName() {
    }

    static void install(StubServer s) {
        Map<String, Map<String, Object>> records = new HashMap<>(); // userId -> record; guarded by the state lock
        int[] nextId = {1};

        s.route("/imcore/api/user/deailRealInfo", true, c -> records.get(c.user.userId));

        s.route("/imcore/api/user/commitRealInfo", true, c -> {
            String name = c.need("realName", "请输入真实姓名");
            String cardNo = c.need("cardNo", "请输入身份证号").toUpperCase();
            String front = c.need("cardFront", "请上传身份证正面照片");
            String back = c.need("cardBack", "请上传身份证反面照片");
            Map<String, Object> old = records.get(c.user.userId);
            String cardId = c.str("cardId");
            if (cardId != null && (old == null || !cardId.equals(old.get("cardId")))) throw Accounts.fail("实名信息不存在");
            if (old != null && "1".equals(old.get("status"))) throw Accounts.fail("已通过实名认证");
            boolean valid = validIdNumber(cardNo);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("cardId", old != null ? old.get("cardId") : String.valueOf(nextId[0]++));
            r.put("realName", name);
            r.put("cardNo", cardNo);
            r.put("cardFront", front);
            r.put("cardBack", back);
            r.put("status", valid ? "1" : "2");
            r.put("applyInfo", valid ? "" : "身份证号码校验不通过");
            records.put(c.user.userId, r);
            c.user.realnameflag = valid ? 1 : 2;
            return null;
        });
    }

    /** 17 digits and a check character computed from them (ISO 7064 MOD 11-2). */
    static boolean validIdNumber(String no) {
        if (!no.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * WEIGHTS[i];
        return CHECK.charAt(sum % 11) == no.charAt(17);
    }
}
