/*
 * Robolectric tests that drive the wallet, bank card, USDT address, recharge, withdrawal, history,
 * details and sign-in screens against the test server, whose State.User records the tests change
 * before a screen opens and read back afterwards. Each test begins with user(), which runs the
 * splash screen and logs in a phone number no other test uses, so each works on a user of its own.
 * Screens are reached by tapping rows and following the started activity with next(), or built
 * straight from an Intent, while api() and approveAll() set up orders and approvals over HTTP
 * without any screen. Checks rest on shown text, toasts and dialogs, found by walking the view
 * tree and wrapped in await wherever they depend on a server reply.
 */
package com.pellatra.green.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellatra.green.MyApplication;
import com.pellatra.green.R;
import com.pellatra.green.accounts.AccountScreens;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.certification.CertificationActivity;
import com.pellatra.green.dialog.BankAndUSDTDialog;
import com.pellatra.green.signin.SignInActivity;
import com.pellatra.green.splash.SplashActivity;
import com.pellatra.green.utils.SharedPreferencesUtil;
import com.pellatra.green.wallet.bankcard.AddBankCardActivity;
import com.pellatra.green.wallet.bankcard.MyBankCardActivity;
import com.pellatra.green.wallet.detail.WalletDetailActivity;
import com.pellatra.green.wallet.history.WalletHistoryActivity;
import com.pellatra.green.wallet.payPassword.SetPayPasswordActivity;
import com.pellatra.green.wallet.recharge.RechargeActivity;
import com.pellatra.green.wallet.usdt.AddUsdtActivity;
import com.pellatra.green.wallet.usdt.UsdtActivity;
import com.pellatra.green.wallet.withdraw.WithdrawActivity;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import stubserver.State;

/** The wallet and sign-in, opened as the Me tab's rows open them. */
public class WalletTest extends AccountScreens {

    /** A logged-in user with the app's config loaded; certified and with pay password 123456 unless told. */
    private static State.User user(String phone, boolean ready) {
        // The splash has to get as far as starting its next activity before the login below; that
        // wait is what stands behind the config being loaded.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(splash).getNextStartedActivity());
        State.User user = loggedIn(phone);
        // With ready false the flags stay as the login left them, which
        // notCertifiedOpensCertification needs to reach the certification redirect;
        // setPayPasswordWithTheSmsCode sets only realnameflag afterwards.
        if (ready) {
            // These are fields of the server's own record for this user, so the next request a
            // screen sends is already answered as for a certified user with a pay password.
            user.realnameflag = 1;
            user.payPwd = "123456";
        }
        return user;
    }

    private static WalletActivity wallet() {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balance text stays empty until the wallet's reply is on screen, so callers get a
        // screen whose rows and balance already reflect the server, e.g. the "*****" mask checked
        // after a recharge.
        await(() -> !text(wallet, R.id.tv_money).isEmpty());
        return wallet;
    }

    /** The shown TextView under {@code root} whose text is {@code text}, or null. */
    private static TextView find(View root, String text) {
        // Depth-first in child order, so the first shown match wins; a matching TextView that is
        // hidden, or under a hidden parent, is passed over because isShown checks the whole parent
        // chain. Null when nothing matches lets callers put it inside await or assert that a row
        // is gone.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static TextView shows(Activity a, String text) {
        // Hands the lookup to await and returns the view it gives back, which
        // detailsListTheItemsWithTheirSigns uses to find each amount's row.
        return await(() -> find(a.getWindow().getDecorView(), text));
    }

    /** Taps the list row that shows {@code text}. */
    private static boolean tapRow(View root, String text) {
        // Climbs from the matched text to the view directly under the RecyclerView, where a row's
        // click is handled; clicking the text view itself would not reach it. False while the text
        // is not shown yet, which is why every caller wraps it in await.
        View row = find(root, text);
        while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row != null && row.performClick();
    }

    private static void confirmDialog() {
        // Presses "确定" on the newest dialog, used for the set-password prompt and for delete
        // confirmations; the test fails at once if that dialog has no such button.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /** Types the pay password into the open pay dialog. */
    private static void payWith(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_payPwd)).setText(password);
    }

    /** A POST to the server as the logged-in app would send it, or as the operator (no token). */
    private static JsonObject api(String path, String json) throws Exception {
        // The token the app stored after login, so the server takes these calls as coming from the
        // user the screens show; "" when none is stored.
        String token = SharedPreferencesUtil.getString(MyApplication.instance(), "token", "");
        HttpRequest request = HttpRequest.newBuilder(URI.create(ContantUtils.getBaseUrl() + path))
                .header("EtalkToken", token).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        // The raw body is the failure message, so a refused call shows the server's whole reply;
        // any code but 200 fails the test, so this helper only suits calls meant to succeed.
        assertEquals(body, 200, reply.get("code").getAsInt());
        return reply;
    }

    private static void approveAll() throws Exception {
        // Approves, by applyId, each application the list returns for applyStatus "0"; approval is
        // what moves money, e.g. 101 approved recharges of 100 bring the balance to 10100, while
        // an unapproved recharge only shows "待审核".
        for (var apply : api("/operator/apply/list", "{\"applyStatus\":\"0\"}").getAsJsonArray("data")) {
            api("/operator/apply/review", "{\"applyId\":\"" + apply.getAsJsonObject().get("applyId").getAsString() + "\",\"approve\":true}");
        }
    }

    /**
     * The same bank name goes on every card, so rows and the withdrawal label are found by "工商银行"
     * while the card number keeps each test's card apart.
     */
    private static void typeCard(AddBankCardActivity add, String no) {
        type(add, R.id.edt_back_card, no);
        type(add, R.id.edt_back_name, "工商银行");
        type(add, R.id.edt_nick_name, "Ann");
        type(add, R.id.edt_code, "110101199003077777");
        type(add, R.id.edt_phone, "13990000000");
    }

    @Test
    public void notCertifiedOpensCertification() {
        user("13990000001", false);
        // Built directly: wallet() would wait for a balance, but here the screen is expected to
        // hand over to certification and finish.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Intent next = await(() -> shadowOf(wallet).getNextStartedActivity());
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("TYPE", false));
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void setPayPasswordWithTheSmsCode() {
        State.User user = user("13990000002", false);
        // Certified but still without a pay password, the case that makes the wallet show the
        // set-password prompt checked next.
        user.realnameflag = 1;
        WalletActivity wallet = wallet();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否现在设置钱包支付密码？"));
        confirmDialog();
        SetPayPasswordActivity screen = next(wallet, SetPayPasswordActivity.class);
        type(screen, R.id.login_user, user.phone);
        screen.findViewById(R.id.tv_get_login_code).performClick();
        // Waiting for the countdown text before reading the code gives the code request time to
        // reach the server.
        await(() -> text(screen, R.id.tv_get_login_code).equals("已发送(60s)"));
        // The code comes from the server's state rather than from a message to the phone.
        type(screen, R.id.login_code, server.state().smsCode(user.phone, "10"));
        type(screen, R.id.login_password, "654321");
        type(screen, R.id.verify_password, "654321");
        screen.findViewById(R.id.login_btn).performClick();
        await(screen::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server wrote the new password into the same record the test holds.
        assertEquals("654321", user.payPwd);
        // With a password now set, the recharge row leads straight to RechargeActivity.
        wallet.findViewById(R.id.rl_recharge).performClick();
        next(wallet, RechargeActivity.class);
    }

    @Test
    public void addListAndDeleteABankCard() {
        user("13990000003", true);
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.rl_bankcard).performClick();
        MyBankCardActivity cards = next(wallet, MyBankCardActivity.class);
        await(() -> ((RecyclerView) cards.findViewById(R.id.recyclerview)).getAdapter()); // the first list is in
        ((TitleBarLayout) cards.findViewById(R.id.titlebar)).getRightIcon().performClick();
        // The title bar's right icon is the way into the add screen.
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        typeCard(add, "6222020200001234567");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new card shows only once the list has asked the server again, hence the retried tap;
        // tapping the row brings up the delete confirmation pressed next.
        await(() -> tapRow(cards.getWindow().getDecorView(), "6222020200001234567"));
        confirmDialog();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deletion is done once no shown view on the screen carries the bank name, i.e. the row
        // has left the list.
        await(() -> find(cards.getWindow().getDecorView(), "工商银行") == null);
    }

    @Test
    public void aMissingBankCardFieldShowsItsMessage() {
        user("13990000004", true);
        Intent intent = new Intent(MyApplication.instance(), AddBankCardActivity.class).putExtra("MWALLETID", (String) null);
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        typeCard(add, "6222020200001234568");
        // Only the bank name is blanked, so the bank-name message is the one expected.
        type(add, R.id.edt_back_name, "");
        add.findViewById(R.id.btn_confirm).performClick();
        // Read without await: the message appears on the click itself, and the screen stays open.
        assertEquals("请输入银行名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void addListAndDeleteAUsdtAddress() {
        user("13990000005", true);
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.rl_usdt).performClick();
        UsdtActivity list = next(wallet, UsdtActivity.class);
        await(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()); // the first list is in
        ((TitleBarLayout) list.findViewById(R.id.titlebar)).getRightIcon().performClick();
        AddUsdtActivity add = next(list, AddUsdtActivity.class);
        type(add, R.id.edt_usdt, "TXa1b2c3d4e5");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        // As with cards, the address row appears only after the list reloads, and tapping it asks
        // for the delete confirmation.
        await(() -> tapRow(list.getWindow().getDecorView(), "TXa1b2c3d4e5"));
        confirmDialog();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> find(list.getWindow().getDecorView(), "TXa1b2c3d4e5") == null);
    }

    @Test
    public void approvedRechargeShowsInHistoryBalanceAndDetails() throws Exception {
        user("13990000006", true);
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.rl_recharge).performClick();
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        // "12.5" comes back with two decimals, "12.50", in the history, the balance and the
        // details.
        type(recharge, R.id.edt_money, "12.5");
        recharge.findViewById(R.id.btn_confirm).performClick();
        payWith("123456");
        await(() -> "充值成功，请联系客服！".equals(ShadowToast.getTextOfLatestToast()));
        ((TitleBarLayout) recharge.findViewById(R.id.recharge_titlebar)).getRightTitle().performClick();
        WalletHistoryActivity history = next(recharge, WalletHistoryActivity.class);
        shows(history, "充值");
        shows(history, "12.50");
        // Before approval the history lists the recharge as "待审核".
        shows(history, "待审核");

        approveAll();
        // A fresh wallet screen, so the balance is fetched again after the approval.
        WalletActivity again = wallet();
        // The balance starts masked; the eye toggle below reveals "12.50元".
        assertEquals("*****", text(again, R.id.tv_money));
        assertEquals("本服务由" + again.getString(R.string.app_name) + "提供", text(again, R.id.tv_content));
        again.findViewById(R.id.tv_moneyEye).performClick();
        assertEquals("12.50元", text(again, R.id.tv_money));
        again.findViewById(R.id.rl_wallet_detail).performClick();
        WalletDetailActivity details = next(again, WalletDetailActivity.class);
        // Details show the credit with a leading "+".
        shows(details, "+12.50");
    }

    @Test
    public void wrongPayPasswordIsRefusedWithTheServerMessage() {
        user("13990000007", true);
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.rl_recharge).performClick();
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        type(recharge, R.id.edt_money, "5");
        recharge.findViewById(R.id.btn_confirm).performClick();
        // Taken before typing, so the assertion below checks the dialog that was open for the
        // payment rather than whatever dialog is newest by then.
        Dialog pay = ShadowDialog.getLatestDialog();
        payWith("000000");
        // The toast carries the server's refusal text.
        assertEquals("支付密码错误", await(ShadowToast::getTextOfLatestToast));
        assertTrue(pay.isShowing());
    }

    @Test
    public void withdrawToABankCardShowsInTheHistory() {
        State.User user = user("13990000008", true);
        // Held in hundredths: 10000 shows as "可提现余额 100.00元".
        user.balance = 10000;
        // The card is bound directly to the user's walletId, so the withdrawal screen has a bank
        // card to offer.
        Intent intent = new Intent(MyApplication.instance(), AddBankCardActivity.class).putExtra("MWALLETID", user.walletId);
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        typeCard(add, "6222020200001234569");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.rl_withdraw).performClick();
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        assertEquals("可提现余额 100.00元", text(withdraw, R.id.tv_keyong));
        withdraw.findViewById(R.id.rl_way).performClick();
        // Choosing this entry of the first dialog opens the account dialog checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_takePhoto).performClick();
        Dialog accounts = ShadowDialog.getLatestDialog();
        assertTrue(accounts instanceof BankAndUSDTDialog);
        // Tapping the card row closes the dialog and writes the choice into the way field.
        await(() -> tapRow(accounts.getWindow().getDecorView(), "工商银行"));
        assertFalse(accounts.isShowing());
        assertEquals("银行卡 工商银行", text(withdraw, R.id.tv_way_content));
        type(withdraw, R.id.edt_money, "30");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        payWith("123456");
        await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing "30" takes 3000 hundredths: 10000 − 3000 = 7000.
        assertEquals(7000, user.balance);
        ((TitleBarLayout) withdraw.findViewById(R.id.withdraw_titlebar)).getRightTitle().performClick();
        WalletHistoryActivity history = next(withdraw, WalletHistoryActivity.class);
        shows(history, "提现到(银行卡)");
        shows(history, "30.00");
    }

    @Test
    public void aFailedNextPageOfDetailsOrHistoryIsAskedForAgain() throws Exception {
        State.User user = user("13990000011", true);
        // 101 recharges of 100, each applied for at once; after approval the balance is 101 × 100
        // = 10100, one item more than a first page of 100 in each list.
        for (int i = 0; i < 101; i++) {
            String order = api("/imcore/api/pay/pay", "{\"cny\":\"100\",\"coinMode\":\"0\",\"payPwd\":\"123456\"}").get("data").getAsString();
            api("/imcore/api/userWallet/walletapply", "{\"applyType\":\"0\",\"imOrderId\":\"" + order + "\",\"applyAmount\":100}");
        }
        approveAll();
        assertEquals(10100, user.balance);
        RecyclerView[] lists = {Robolectric.buildActivity(WalletDetailActivity.class).setup().get().findViewById(R.id.rv_wallet),
                Robolectric.buildActivity(WalletHistoryActivity.class).setup().get().findViewById(R.id.rv_wallet)};
        // The first page of 100 is loaded while the server is up, leaving the 101st item for a
        // next page.
        for (RecyclerView list : lists) await(() -> list.getAdapter().getItemCount() == 100);
        withServerDown(() -> {
            for (RecyclerView list : lists) {
                for (int attempt = 0; attempt < 2; attempt++) {
                    // Cleared on each attempt, so the toast awaited below must come from this
                    // attempt's request.
                    ShadowToast.reset();
                    // Top first, then the last loaded row, laid out each time, so each attempt
                    // scrolls to the end afresh.
                    for (int position : new int[]{0, 99}) {
                        list.scrollToPosition(position);
                        layOut(list);
                    }
                    // A second "请求失败" for the same list shows the failed page is asked for again
                    // rather than dropped.
                    assertTrue(await(ShadowToast::getTextOfLatestToast).startsWith("请求失败"));
                }
            }
        });
    }

    @Test
    public void detailsListTheItemsWithTheirSigns() throws Exception {
        State.User user = user("13990000009", true);
        // Sign-in credits 10, which the details show as "+0.10".
        api("/red/api/sign/signIn", "{}");
        String order = api("/imcore/api/pay/pay", "{\"cny\":\"5000\",\"coinMode\":\"0\",\"payPwd\":\"123456\"}").get("data").getAsString();
        // Approved below, this recharge of 5000 shows as "+50.00".
        api("/imcore/api/userWallet/walletapply", "{\"applyType\":\"0\",\"imOrderId\":\"" + order + "\",\"applyAmount\":5000}");
        approveAll();
        api("/red/api/wallet/bindUSDT", "{\"usdtAddress\":\"TXdetail\"}");
        String usdt = api("/red/api/wallet/listUSDTByUser", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("usdtId").getAsString();
        order = api("/imcore/api/pay/pay", "{\"cny\":\"2000\",\"coinMode\":\"1\",\"payPwd\":\"123456\"}").get("data").getAsString();
        // A USDT withdrawal of 2000, shown as "-20.00"; after approval the balance is 10 + 5000 −
        // 2000 = 3010.
        api("/imcore/api/userWallet/walletapply", "{\"applyType\":\"1\",\"imOrderId\":\"" + order + "\",\"applyAmount\":2000,\"accountId\":\"" + usdt + "\",\"accountType\":\"1\"}");
        approveAll();
        assertEquals(3010, user.balance);

        WalletDetailActivity details = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        View withdraw = shows(details, "-20.00"), recharge = shows(details, "+50.00"), sign = shows(details, "+0.10");
        assertEquals("提现", rowName(withdraw));
        assertEquals("充值", rowName(recharge));
        assertEquals("签到", rowName(sign));
    }

    private static String rowName(View money) {
        // Walks up from the amount to the first view holding a tv_name, the row of that amount;
        // findViewById also matches the view itself, so the loop ends at once if the amount view
        // already is that row.
        View row = money;
        while (row.findViewById(R.id.tv_name) == null) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void signInOnceThenTheScreenShowsSigned() {
        user("13990000010", false);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A new user shows "0天" and "签到" once the screen's reply is in.
        await(() -> text(screen, R.id.tv_continuousSignDay).equals("0天"));
        assertEquals("签到", text(screen, R.id.tv_sign_today));
        screen.findViewById(R.id.ll_sign_in).performClick();
        await(() -> text(screen, R.id.tv_sign_today).equals("今日已签"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1天", text(screen, R.id.tv_continuousSignDay));
        // 10 points, the same sign-in credit that reads "+0.10" in the details.
        assertEquals("10", text(screen, R.id.tv_sumFen));
        // Counted before the second tap, to compare after it.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.ll_sign_in).performClick();
        // About 300 ms of idling the main looper and sleeping gives any reply to the second tap
        // time to arrive; an unchanged toast count means the repeated tap shows nothing.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
