/*
 * Shows a bottom sheet of mute durations for a group and announces the choice through EventBus.
 * The caller must hand over a GroupMuteBean with setActivityAndData before the user taps a
 * duration. onClick then writes the duration into that same bean as a string counted in days and
 * posts it to the default bus, where subscribers act on it. Cancel, like a touch outside, only
 * closes the dialog.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.classicui.page.bean.GroupMuteBean;
import com.pellatra.green.utils.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class MuteTimeDialog extends BaseDialog implements View.OnClickListener{
    private Activity activity;

    private View tv_cancel, tv_year, tv_month, tv_week, tv_day, tv_sex;

    private GroupMuteBean groupMuteBean;

    public MuteTimeDialog(Context context) {
        super(context);
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The layout is inflated without a parent, and initViews must follow because it looks up
        // the option views in this content.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_mute_time, null));
        initViews();
    }

    private void initViews() {
        tv_sex = findViewById(R.id.tv_sex);
        tv_day = findViewById(R.id.tv_day);
        tv_week = findViewById(R.id.tv_week);
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_sex.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first for every view, including cancel, which matches no branch below
        // and so posts nothing.
        dismiss();
        if(view==tv_sex){
            // A quarter of a day, that is six hours.
            groupMuteBean.setMuteTime("0.25");//按天为单位的
            // The caller's own bean instance is changed and posted, so the caller sees the new
            // mute time too.
            EventBus.getDefault().post(groupMuteBean);
        }else if(view==tv_day){
            groupMuteBean.setMuteTime("1");//按天为单位的
            EventBus.getDefault().post(groupMuteBean);
        }else if(view==tv_week){
            groupMuteBean.setMuteTime("7");//按天为单位的
            EventBus.getDefault().post(groupMuteBean);
        }else if(view==tv_month){
            groupMuteBean.setMuteTime("30");//按天为单位的
            EventBus.getDefault().post(groupMuteBean);
        }else if(view==tv_year){
            groupMuteBean.setMuteTime("365");//按天为单位的
            EventBus.getDefault().post(groupMuteBean);
        }
    }
    /**
     * Must run before a duration is tapped; without it groupMuteBean is null and onClick throws.
     */
    public void setActivityAndData(Activity activity,GroupMuteBean groupMuteBean){
        this.activity=activity;
        this.groupMuteBean=groupMuteBean;
    }
}
