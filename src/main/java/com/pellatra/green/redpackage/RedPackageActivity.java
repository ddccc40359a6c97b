/*
 * Collects the amount, count and blessing for a red packet, checks them against the wallet balance
 * and sends the packet as a custom chat message. The chat type ("1" means single chat) and the
 * session id arrive as Intent extras. Two text watchers keep a formatted total in totle_amount,
 * using the isPing mode flag: in that mode the entered amount is the total, otherwise it is
 * multiplied by the packet count. The send button reads that displayed total, the wallet balance
 * and the wallet id, and hands them to PayredPacketDialog. When payment succeeds, the presenter's
 * callback builds the message, sends it and closes the screen.
 */
package com.pellatra.green.redpackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.green.R;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.dialog.PayredPacketDialog;
import com.pellatra.green.redpackage.mvp.GrabRedpacketModel;
import com.pellatra.green.redpackage.mvp.PayredPacketModel;
import com.pellatra.green.redpackage.mvp.RedPackageModel;
import com.pellatra.green.redpackage.mvp.RedPackagePresenter;
import com.pellatra.green.redpackage.mvp.RedPackageView;
import com.pellatra.green.redpackage.mvp.RedStatusModel;
import com.pellatra.green.utils.MoneyUtils;
import com.pellatra.green.wallet.mvp.WalletModel;
import com.pellatra.green.wallet.mvp.WalletPresenter;
import com.pellatra.green.wallet.mvp.WalletView;
import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.bean.RedPackageMessage;
import com.tencent.qcloud.tuikit.tuichat.classicui.setting.ChatLayoutSetting;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.text.DecimalFormat;

public class RedPackageActivity extends BaseLightActivity {
    private LinearLayout ll_pingshouqi,ll_putong,ll_send_red,ll_group;
    private TextView tv_pingshouqi,tv_putong,tv_ping,tv_tip,tv_tip2,totle_amount;
    private ImageView img_ping;
    /**
     * This starts true, so group chats open in the mode where the entered amount is the whole
     * total. The two tab listeners are the only code that changes it.
     */
    private boolean isPing = true;
    /**
     * amount and mWalletId stay null until the wallet request answers. mType and mSessionId are
     * read once in onCreate.
     */
    private String mType,mSessionId,mWalletId,amount;
    private EditText edt_amount,edt_content,edt_red_num;
    private TitleBarLayout mTitleBar;
    private PayredPacketDialog payredPacketDialog;
    private WalletPresenter walletPresenter = new WalletPresenter(this);
    private RedPackagePresenter redPackagePresenter = new RedPackagePresenter(this);
    /**
     * A single instance is kept for the activity's life and overwritten field by field on each
     * successful payment.
     */
    private RedPackageMessage.DataDTO data = new RedPackageMessage.DataDTO();
    private RelativeLayout rl_num;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RedPackageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package);
        // The "Type" extra decides the single-chat layout and the arguments given to
        // PayredPacketDialog. Any value other than "1", including a missing one, takes the group
        // path.
        mType=getIntent().getStringExtra("Type");
        Log.e("mType==",String.valueOf(mType));
        mSessionId=getIntent().getStringExtra("SessionId");
        initView();
    }

    private void initView() {
        ll_send_red = findViewById(R.id.ll_send_red);
        img_ping = findViewById(R.id.img_ping);
        tv_ping = findViewById(R.id.tv_ping);
        edt_amount = findViewById(R.id.edt_amount);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip2 = findViewById(R.id.tv_tip2);
        totle_amount = findViewById(R.id.totle_amount);
        edt_content = findViewById(R.id.edt_content);
        edt_red_num = findViewById(R.id.edt_red_num);
        rl_num = findViewById(R.id.rl_num);
        ll_group = findViewById(R.id.ll_group);
        tv_pingshouqi = findViewById(R.id.tv_pingshouqi);
        tv_putong = findViewById(R.id.tv_putong);
        ll_pingshouqi = findViewById(R.id.ll_pingshouqi);
        ll_putong = findViewById(R.id.ll_putong);

        // The same unit test as on the grab screen: "U" shows the dollar sign in both tip views,
        // anything else the yuan sign.
        if (PreferencesUtils.getConfig().getData().getMonetaryUnit().equals("U")){
            tv_tip.setText("＄");
            tv_tip2.setText("＄");
        }else {
            tv_tip.setText("￥");
            tv_tip2.setText("￥");
        }

        // These steps normalise the amount text as it is typed. Each setText inside them fires
        // this watcher again on the new text, so every step must leave text that no longer matches
        // its own condition.
        edt_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后面只能输入两位
                if (s.toString().contains(".")) {
                    // This cuts the text to two decimals. Example: "12.345" has length 6 and its
                    // dot at index 2, so 6-1-2 = 3 > 2, and subSequence(0, 5) gives "12.34" with
                    // the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        edt_amount.setText(s);
                        edt_amount.setSelection(s.length());
                    }
                }
                //以小数点开头时补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt_amount.setText(s);
                    edt_amount.setSelection(2);
                }
                //类似0xxx格式
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_amount.setText(s.subSequence(0, 1));
                        edt_amount.setSelection(1);
                        return;
                    }
                }
                // This only catches two adjacent dots. Example: "1.." has its first dot at 1 and
                // its last at 2, a difference of 1, so the text becomes "1." with the cursor at
                // index 2.
                if (s.toString().trim().length() > 2) {
                    int firstDot = s.toString().trim().indexOf(".");
                    int lastDot = s.toString().trim().lastIndexOf(".");
                    if (lastDot - firstDot == 1) {
                        edt_amount.setText(s.subSequence(0, lastDot));
                        edt_amount.setSelection(lastDot);
                    }
                }
            }

            // Recomputes the total from the current field values, not from s. Example in the other
            // mode: amount 2.5 and count 4 give 10.0, which formats to "10.00".
            @Override
            public void afterTextChanged(Editable s) {
                //afterTextChanges 针对的是整个字符串，而 change则是针对每次输入的字符串变化
                //不能用 edit.setText("XXX") (死循环是因为，setText的时候，会触发change,而在change中，又有setText)
                try {
                    //价格变化
                    if (isPing){
                        if (TextUtils.isEmpty(edt_amount.getText().toString())){
                            totle_amount.setText("0.00");
                            return;
                        }
                        double edt_amount_num = Double.valueOf(edt_amount.getText().toString());
                        DecimalFormat df = new DecimalFormat("0.00");
                        String totleAmount = df.format(edt_amount_num);
                        totle_amount.setText(totleAmount);
                    }else {
                        // An empty count field counts as one packet, so the total equals the
                        // single amount until a count is typed.
                        double redNum = 1.00;
                        if (!TextUtils.isEmpty(edt_red_num.getText().toString())){
                            redNum = Double.valueOf(edt_red_num.getText().toString()) ;
                        }
                        // In single chat the code goes on to parse the empty text. Double.valueOf
                        // throws, the catch below handles it, and the display keeps "0.00".
                        if (TextUtils.isEmpty(edt_amount.getText().toString())){
                            totle_amount.setText("0.00");
                            if (!"1".equals(mType)){
                                return;
                            }
                        }
                        double totle = Double.valueOf(edt_amount.getText().toString()) * redNum;
                        DecimalFormat df = new DecimalFormat("0.00");
                        String totleAmount = df.format(totle);
                        totle_amount.setText(totleAmount);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Runs the same calculation as the amount watcher, so editing the count also refreshes the
        // total. Its onTextChanged does no input cleaning.
        edt_red_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //afterTextChanges 针对的是整个字符串，而 change则是针对每次输入的字符串变化
                //不能用 edit.setText("XXX") (死循环是因为，setText的时候，会触发change,而在change中，又有setText)
                try {
                    //价格变化
                    if (isPing){
                        if (TextUtils.isEmpty(edt_amount.getText().toString())){
                            totle_amount.setText("0.00");
                            return;
                        }
                        double edt_amount_num = Double.valueOf(edt_amount.getText().toString());
                        DecimalFormat df = new DecimalFormat("0.00");
                        String totleAmount = df.format(edt_amount_num);
                        totle_amount.setText(totleAmount);
                    }else {
                        double redNum = 1.00;
                        if (!TextUtils.isEmpty(edt_red_num.getText().toString())){
                            redNum = Double.valueOf(edt_red_num.getText().toString()) ;
                        }
                        if (TextUtils.isEmpty(edt_amount.getText().toString())){
                            totle_amount.setText("0.00");
                            if (!"1".equals(mType)){
                                return;
                            }
                        }
                        double totle = Double.valueOf(edt_amount.getText().toString()) * redNum;
                        DecimalFormat df = new DecimalFormat("0.00");
                        String totleAmount = df.format(totle);
                        totle_amount.setText(totleAmount);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Single chat hides the count row and the group tabs. Any other type shows both. img_ping
        // starts hidden in both cases, and the label reads as the total.
        if ("1".equals(mType)){//单聊
            rl_num.setVisibility(View.GONE);
            ll_group.setVisibility(View.GONE);
            img_ping.setVisibility(View.GONE);
            tv_ping.setText("总金额");
        }else {
            rl_num.setVisibility(View.VISIBLE);
            img_ping.setVisibility(View.GONE);
            tv_ping.setText("总金额");
            ll_group.setVisibility(View.VISIBLE);
        }


        // Switching tabs clears every input and resets the total, so no figure from the other
        // mode's formula is left on screen. Setting the texts to empty also triggers the watchers.
        ll_pingshouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_amount.setText("");
                edt_red_num.setText("");
                edt_content.setText("");
                totle_amount.setText("0.00");
                ll_pingshouqi.setBackgroundResource(R.drawable.bg_redpackage_title_seclect);
                ll_putong.setBackgroundResource(com.lnh.agriculture.R.color.white);
                tv_pingshouqi.setTextColor(0xFFFFE4E4);
                tv_putong.setTextColor(0xFFED6B51);
                isPing = true;
                rl_num.setVisibility(View.VISIBLE);
                img_ping.setVisibility(View.VISIBLE);
                tv_ping.setText("总金额");
                ll_group.setVisibility(View.VISIBLE);
            }
        });
        // In this mode the amount field holds the per-packet value, the label changes to match,
        // and the watchers multiply it by the count.
        ll_putong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_amount.setText("");
                edt_red_num.setText("");
                edt_content.setText("");
                totle_amount.setText("0.00");
                ll_putong.setBackgroundResource(R.drawable.bg_redpackage_title_seclect);
                ll_pingshouqi.setBackgroundResource(com.lnh.agriculture.R.color.white);
                tv_pingshouqi.setTextColor(0xFFED6B51);
                tv_putong.setTextColor(0xFFFFE4E4);
                isPing = false;
                rl_num.setVisibility(View.VISIBLE);
                img_ping.setVisibility(View.GONE);
                tv_ping.setText("单个金额");
                ll_group.setVisibility(View.VISIBLE);
            }
        });

        mTitleBar = findViewById(R.id.red_package_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.red_package), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        // Both presenters are created before any request is made. The wallet result supplies the
        // balance and the wallet id that the send handler needs. A wallet error closes the screen
        // and shows the message.
        walletPresenter.onCreate();
        redPackagePresenter.onCreate();

        walletPresenter.deailWalletCoin();
        walletPresenter.attachView(new WalletView() {
            @Override
            public void onSuccess(WalletModel response) {
                // The balance is kept as text and later parsed with Long.valueOf in the send
                // handler, so it must be integer text for that comparison to work.
                amount = response.getData().getCny();
                mWalletId = response.getData().getWalletId();
            }

            @Override
            public void onError(String errStr) {
                finish();
                Toast.makeText(RedPackageActivity.this,errStr,Toast.LENGTH_SHORT).show();
            }
        });


        // The checks run in order: a positive converted total, a non-empty amount, a known and
        // sufficient balance, then (for groups) a count. Only then is the payment dialog shown.
        // Example: a total of "0.00" is rejected by the first check.
        ll_send_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Long.valueOf(MoneyUtils.yuan2fen(totle_amount.getText().toString())) <= 0) {
                    Toast.makeText(RedPackageActivity.this,"红包金额最小为0.01元",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edt_amount.getText().toString())){
                    Toast.makeText(RedPackageActivity.this,"红包金额不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The wallet's cny string is compared directly with the converted total. Before the
                // wallet's answer is in, the balance is unknown and counts as not enough.
                if (amount == null || Long.valueOf(MoneyUtils.yuan2fen(totle_amount.getText().toString())) > Long.valueOf(amount)){
                    Toast.makeText(RedPackageActivity.this,"余额不足",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Single chat passes type "1", the converted total in both amount slots, a count
                // of "1", and the default blessing when the content field is empty.
                if ("1".equals(mType)){//单聊红包
                    payredPacketDialog = new PayredPacketDialog(RedPackageActivity.this,
                            mWalletId,mType,mSessionId,"1",
                            MoneyUtils.yuan2fen(totle_amount.getText().toString()),MoneyUtils.yuan2fen(totle_amount.getText().toString()),"1",
                            TextUtils.isEmpty(edt_content.getText().toString())?"恭喜发财，大吉大利":edt_content.getText().toString(),redPackagePresenter);
                    payredPacketDialog.show();
                }else {//群聊
                    if (TextUtils.isEmpty(edt_red_num.getText().toString())){
                        Toast.makeText(RedPackageActivity.this,"红包数量不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Total mode passes type "2", the converted total, "0" in the per-packet slot
                    // and the typed count.
                    if (isPing){
                        payredPacketDialog = new PayredPacketDialog(RedPackageActivity.this,
                                mWalletId,mType,mSessionId,"2",
                                MoneyUtils.yuan2fen(totle_amount.getText().toString()),"0",edt_red_num.getText().toString(),
                                TextUtils.isEmpty(edt_content.getText().toString())?"恭喜发财，大吉大利":edt_content.getText().toString(),redPackagePresenter);
                    }else {
                        // Per-packet mode passes type "1", the converted total and the converted
                        // single amount, so the dialog receives both figures.
                        payredPacketDialog = new PayredPacketDialog(RedPackageActivity.this,
                                mWalletId,mType,mSessionId,"1",
                                MoneyUtils.yuan2fen(totle_amount.getText().toString()),MoneyUtils.yuan2fen(edt_amount.getText().toString()),edt_red_num.getText().toString(),
                                TextUtils.isEmpty(edt_content.getText().toString())?"恭喜发财，大吉大利":edt_content.getText().toString(),redPackagePresenter);
                    }
                    payredPacketDialog.show();
                }
            }
        });

        // Only the payment success callback does any work; the other three success callbacks are
        // empty. Errors are only shown as a toast, and the screen stays open.
        redPackagePresenter.attachView(new RedPackageView() {
            @Override
            public void onSuccess(RedStatusModel response) {

            }

            @Override
            public void onSuccess(RedPackageModel response) {
            }

            @Override
            public void onSuccess(PayredPacketModel response) {
                Gson gson = new Gson();
                RedPackageMessage redPackageMessage = new RedPackageMessage();
                redPackageMessage.setBusinessID("red_bag");
                redPackageMessage.setType("redPackage");
                // The server's string fields are parsed with Long.valueOf and Integer.valueOf, so
                // a non-numeric id, uid, chat mode or amount throws before the message is sent.
                data.setId(Long.valueOf(response.getData().getId()));
                data.setUid(Long.valueOf(response.getData().getUid()));
                data.setChatBizid(response.getData().getChatBizid());
                data.setChatMode(Integer.valueOf(response.getData().getChatMode()));
                data.setCnyAcount(Integer.valueOf(response.getData().getCnyAcount()));
                data.setBless(response.getData().getBless());
                data.setNick(response.getData().getNick()+"");
                data.setAvatar(response.getData().getAvatar()+"");
                redPackageMessage.setData(data);

                // The whole message, with its business id, type and data, is serialised to JSON as
                // the custom payload. The screen closes right after sending.
                ChatLayoutSetting.sendRedMessage(ChatMessageBuilder.buildCustomMessage(gson.toJson(redPackageMessage), "红包",
                        "红包".getBytes()), false);
                finish();
            }
            @Override
            public void onSuccess(GrabRedpacketModel response) {

            }

            @Override
            public void onError(String errStr) {
                Toast.makeText(RedPackageActivity.this,errStr,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
