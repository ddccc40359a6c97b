/*
 * Asks for the payment password to recharge or withdraw the amount in edt_money. When the password
 * field reports that input is complete, onInputPayPwdFinish converts the amount to fen, asks the
 * caller's RechargePresenter to verify the payment, and attaches a RechargeView for the result. A
 * result with key 2 carries an order id, which is passed on to recharge with the same type code,
 * "0" for recharge and "1" for withdrawal. Any other key ends the flow with a dismiss and a
 * success toast. Each success posts a refresh event.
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

import com.pellatra.green.R;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.utils.BaseDialog;
import com.pellatra.green.utils.MoneyUtils;
import com.pellatra.green.utils.TioPayPwdEditText;
import com.pellatra.green.wallet.recharge.mvp.RechargeModel;
import com.pellatra.green.wallet.recharge.mvp.RechargePresenter;
import com.pellatra.green.wallet.recharge.mvp.RechargeView;

import org.greenrobot.eventbus.EventBus;

public class WithdrawDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;
    private Context context;
    private TioPayPwdEditText tioPayPwdEditText;
    private ImageView iv_cancelBtn;
    private TextView tv_moneyAmount,tv_moneySymbol;
    private String edt_money;
    private String walletId;
    private String accountId;
    private String accountType;
    /**
     * 1 selects recharge. Any other value, including 0, selects withdrawal.
     */
    private int activity_judge;
    private RechargePresenter rechargePresenter;
    /**
     * The presenter comes from the caller and is not created here, so the caller manages its
     * lifecycle and the views attached to it.
     */
    public WithdrawDialog(Context context , String edt_money , RechargePresenter rechargePresenter , String walletId, int activity_judge  , String accountId , String accountType) {
        super(context);
        this.edt_money = edt_money;
        this.activity_judge = activity_judge;
        this.walletId = walletId;
        this.accountId = accountId;
        this.accountType = accountType;
        this.context = context;
        this.rechargePresenter = rechargePresenter;
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(LayoutInflater.from(context).inflate(R.layout.wallet_withdraw_dialog, null));
        initViews();
    }

    private void initViews() {
        tioPayPwdEditText = findViewById(R.id.et_payPwd);
        iv_cancelBtn = findViewById(R.id.iv_cancelBtn);
        tv_moneyAmount = findViewById(R.id.tv_moneyAmount);
        tv_moneySymbol = findViewById(R.id.tv_moneySymbol);
        tv_moneyAmount.setText(edt_money);
        // The currency symbol is read from the stored app config, which must already be saved, or
        // the chained getters have nothing to read.
        tv_moneySymbol.setText(PreferencesUtils.getConfig().getData().getMonetaryUnit());
        // Fires when TioPayPwdEditText reports that the password has been fully entered, so there
        // is no separate confirm button.
        tioPayPwdEditText.setOnTextFinishListener(password -> onInputPayPwdFinish(password));
        iv_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void onInputPayPwdFinish(String password) {
        if(activity_judge==1){//充值
            // The entered amount is in yuan and the presenter calls take fen (1 yuan = 100 fen).
            String fenAmount = MoneyUtils.yuan2fen(edt_money);
            // An empty password shows a toast and returns before any request is made.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context , "支付密码为空" , Toast.LENGTH_SHORT).show();
                return;
            }
            // Type code "0" marks this verification as a recharge. The other two strings are fixed
            // "0" as well.
            rechargePresenter.payVerify(walletId, fenAmount,  "0", password ,  "0");
            rechargePresenter.attachView(new RechargeView() {
                @Override
                public void onSuccess(RechargeModel rechargeModel ,int key) {
                    // Key 2 chains a recharge call using the order id taken from the response data
                    // through toString(). Any other key is treated as the final step.
                    if(key == 2){
                        String imOrderId = rechargeModel.getData().toString();
                        // A recharge sends no account id or type, so both are null.
                        rechargePresenter.recharge("0", imOrderId, walletId, fenAmount,  null , null);
                    } else {
                        dismiss();
                        Toast.makeText(context , "充值成功，请联系客服！" , Toast.LENGTH_SHORT).show();
                    }
                    // Posted on every success, whatever the key, so a two-step flow can post it
                    // more than once.
                    EventBus.getDefault().post("刷新");
                }

                @Override
                public void onError(String s) {
                    // Errors only show a toast and the dialog stays open, so the user can enter
                    // the password again.
                    Toast.makeText(context , s , Toast.LENGTH_SHORT).show();
                }
            });
        } else {//提现
            // The withdrawal branch mirrors the recharge branch but uses type code "1".
            String fenAmount = MoneyUtils.yuan2fen(edt_money);
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context , "支付密码为空" , Toast.LENGTH_SHORT).show();
                return;
            }
            rechargePresenter.payVerify(walletId, fenAmount,  "1", password ,  "0");
            rechargePresenter.attachView(new RechargeView() {
                @Override
                public void onSuccess(RechargeModel rechargeModel ,int key) {
                    if (key == 2){
                        String imOrderId = rechargeModel.getData().toString();
                        // Unlike a recharge, a withdrawal passes the target account id and account
                        // type it received at construction.
                        rechargePresenter.recharge("1", imOrderId, walletId, fenAmount, accountId , accountType);
                    } else {
                        dismiss();
                        Toast.makeText(context , "提现成功" , Toast.LENGTH_SHORT).show();
                    }
                    EventBus.getDefault().post("刷新");
                }

                @Override
                public void onError(String s) {
                    // As with a recharge, an error leaves the dialog open for another attempt.
                    Toast.makeText(context , s , Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
