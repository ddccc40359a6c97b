/*
 * Centered full-screen dialog that asks for a payment password before a red packet is sent. The
 * constructor stores every send parameter and the presenter. initViews then shows the amount
 * through MoneyUtils.fen2yuan with the configured monetary unit and listens for the password field
 * to finish. Once a non-empty password arrives, it goes to RedPackagePresenter.sendRedPack with
 * the stored parameters, and the dialog closes without waiting for the outcome.
 */
package com.pellatra.green.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pellatra.green.R;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.redpackage.mvp.RedPackagePresenter;
import com.pellatra.green.utils.BaseDialog;
import com.pellatra.green.utils.MoneyUtils;
import com.pellatra.green.utils.TioPayPwdEditText;
import com.pellatra.green.wight.MyKeyboardView;

public class PayredPacketDialog extends BaseDialog implements View.OnClickListener {
    private ImageView iv_cancelBtn;
    private MyKeyboardView customKeyboard;
    private TioPayPwdEditText tioPayPwdEditText;
    private TextView tv_moneyAmount;
    private TextView tv_moneySymbol;
    private String walletId;
    private String chatMode;
    private String chatBizid;
    private String redMode;
    /**
     * Raw amount string; the converted form is only displayed, and this unconverted value is what
     * gets sent.
     */
    private String cnyAcount;
    private String singlycny;
    private String num;
    private String bless;
    private int activity_judge;
    private Activity activity;
    private Context context;
    private RedPackagePresenter redPackagePresenter;
    public PayredPacketDialog(@NonNull Context context, String walletId, String chatMode, String chatBizid, String redMode, String cnyAcount, String singlycny, String num, String bless,  RedPackagePresenter redPackagePresenter) {
        super(context);
        this.walletId=walletId;
        this.chatMode=chatMode;
        this.chatBizid=chatBizid;
        this.redMode=redMode;
        this.cnyAcount=cnyAcount;
        this.singlycny=singlycny;
        this.num=num;
        this.bless=bless;
        this.context=context;
        this.redPackagePresenter=redPackagePresenter;
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreen();
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.wallet_withdraw_dialog, null);
        setContentView(contentView);
        initViews();
    }



    private void initViews() {

        tioPayPwdEditText = findViewById(R.id.et_payPwd);
        iv_cancelBtn = findViewById(R.id.iv_cancelBtn);
        tv_moneyAmount = findViewById(R.id.tv_moneyAmount);
        tv_moneySymbol = findViewById(R.id.tv_moneySymbol);
        // The display shows the value converted by fen2yuan, while sendRedPack receives cnyAcount
        // unchanged.
        tv_moneyAmount.setText(MoneyUtils.fen2yuan(cnyAcount));
        // The currency symbol comes from the stored config, not from the constructor arguments.
        tv_moneySymbol.setText(PreferencesUtils.getConfig().getData().getMonetaryUnit());
        // The listener fires when the password field reports it is complete, so the dialog needs
        // no confirm button.
        tioPayPwdEditText.setOnTextFinishListener((s) -> onInputPayPwdFinish(s));
        iv_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void onInputPayPwdFinish(String payPwd) {
        // An empty password shows a toast and leaves the dialog open, so the user can enter it
        // again.
        if (TextUtils.isEmpty(payPwd)) {
            Toast.makeText(context, "支付密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is passed just before bless, and the remaining arguments keep the
        // constructor's order.
        redPackagePresenter.sendRedPack(walletId, chatMode, chatBizid, redMode, cnyAcount, singlycny, num, payPwd,bless);
        // Closes right after the request is issued.
        dismiss();

    }




    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
