/*
 * Collects bank card details for the wallet whose id arrives in the "MWALLETID" extra and submits
 * them through AddBankCardPresenter. The confirm button checks the text fields in a fixed order
 * and calls addBankCard only when all five are non-empty. On success it posts the "刷新" string on
 * the EventBus, which the wallet screen and the bank card list subscribe to, and then closes
 * itself. Errors stay on this screen as toasts.
 */
package com.pellatra.green.wallet.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.green.R;
import com.pellatra.green.wallet.bankcard.mvp.AddBankCardModel;
import com.pellatra.green.wallet.bankcard.mvp.AddBankCardPresenter;
import com.pellatra.green.wallet.bankcard.mvp.AddBankCardView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;
    private AddBankCardPresenter addBankCardPresenter = new AddBankCardPresenter(this);

    /**
     * The wallet id travels in the "MWALLETID" extra and is read back when confirm is tapped.
     */
    public static void startActivity(Activity activity, String wallId) {
        Intent intent = new Intent(activity, AddBankCardActivity.class);
        intent.putExtra("MWALLETID", wallId);
        activity.startActivity(intent);
    }

    private EditText edt_phone;
    private EditText edt_back_name;
    private EditText edt_back_card;
    private EditText edt_nick_name;
    private TextView btn_confirm;
    private EditText edt_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // The presenter is started before the listeners are attached and released again in
        // onDestroy.
        addBankCardPresenter.onCreate();
        initView();
        initData();

    }

    private void initView() {
        mTitleBar = findViewById(R.id.titlebar);
        edt_phone = findViewById(R.id.edt_phone);
        edt_back_name = findViewById(R.id.edt_back_name);
        edt_back_card = findViewById(R.id.edt_back_card);
        edt_nick_name = findViewById(R.id.edt_nick_name);
        btn_confirm = findViewById(R.id.btn_confirm);
        edt_code = findViewById(R.id.edt_code);

        mTitleBar.setTitle(getResources().getString(R.string.add_bank_card), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBankCardActivity.this.finish();
            }
        });
        // The right icon is hidden because this screen has no title-bar action besides back.
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet id is read from the extra at tap time and passed on as is, without
                // the empty check that the text fields get.
                String Id = getIntent().getStringExtra("MWALLETID");
                String back_card = edt_back_card.getText().toString();
                String back_name = edt_back_name.getText().toString();
                String nick_name = edt_nick_name.getText().toString();
                String identity = edt_code.getText().toString();
                String phone = edt_phone.getText().toString();
                // Checks stop at the first empty field, so only one toast appears. For example,
                // with both card number and bank name empty, only "请输入银行卡号" is shown.
                // TextUtils.isEmpty only tests for null or zero length, so a field of spaces
                // passes.
                if (TextUtils.isEmpty(back_card)) {
                    ToastUtil.toastShortMessage("请输入银行卡号");
                    return;
                } else if (TextUtils.isEmpty(back_name)) {
                    ToastUtil.toastShortMessage("请输入银行名称");
                    return;
                } else if (TextUtils.isEmpty(nick_name)) {
                    ToastUtil.toastShortMessage("请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(identity)) {
                    ToastUtil.toastShortMessage("请输入身份证号");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.toastShortMessage("请输入手机号");
                    return;
                }
                // Arguments are passed in this order: wallet id, card number, bank name, name,
                // identity number, phone.
                addBankCardPresenter.addBankCard(Id, back_card, back_name, nick_name, identity, phone);
            }
        });
    }

    private void initData() {
        addBankCardPresenter.attachView(new AddBankCardView() {
            @Override
            public void onSuccess(AddBankCardModel addBankCardBean) {
                ToastUtil.toastShortMessage("添加成功");
                // Posted before finish so the card list and the wallet screen reload while this
                // screen closes.
                EventBus.getDefault().post("刷新");
                AddBankCardActivity.this.finish();

            }

            @Override
            public void onError(String error) {
                ToastUtil.toastShortMessage(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy runs.
        addBankCardPresenter.onDestory();
        super.onDestroy();
    }
}
