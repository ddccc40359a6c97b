/*
 * Bottom sheet offering a choice between a bank card list and a USDT list, sent out as a plain
 * String event on the default EventBus. The two choices use the tv_takePhoto and tv_pickPhoto ids
 * of its layout. Every click, cancel included, dismisses the dialog first.
 */
package com.pellatra.green.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.pellatra.green.R;
import com.pellatra.green.utils.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class ChoiceTypeDialog extends BaseDialog implements View.OnClickListener {
    private View tv_bankCard;
    private View tv_usdt;
    private View tv_cancel;
    private Activity activity;
    private static final int REQ_CODE_IMAGE_GIF = 1333;

    public ChoiceTypeDialog(@NonNull Context context) {
        super(context);
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice_type, null);
        setContentView(contentView);
        initViews();
    }

    private void initViews() {
        // In dialog_choice_type these ids belong to the bank card button and the USDT button, in
        // that order.
        tv_bankCard = findViewById(R.id.tv_takePhoto);
        tv_usdt = findViewById(R.id.tv_pickPhoto);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_bankCard.setOnClickListener(this);
        tv_usdt.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        // Dismissal comes first and always happens, so cancel needs no branch of its own.
        dismiss();

        if (v == tv_bankCard) {


            // Subscribers receive this exact String, so any matching on it must use identical
            // text.
            EventBus.getDefault().post("银行卡列表");


        } else if (v == tv_usdt) {

            EventBus.getDefault().post("USDT列表");

        }


    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
