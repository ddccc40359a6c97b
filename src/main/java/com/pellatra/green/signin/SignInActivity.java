/*
 * Shows the daily sign-in screen: the consecutive-day count, the total fen, today's status and a
 * list of past sign-in records. onCreate prepares the presenter, requests page 1 of the list with
 * 100 records and attaches a SignInView whose callbacks fill the views. A tap on the sign-in area
 * sends a sign-in request only when the last loaded list said the user has not signed today. A
 * successful sign-in reloads the list so the counts and status refresh, and destroying the
 * activity cancels pending requests.
 */
package com.pellatra.green.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.okhttp.retrofit.BaseModel;
import com.pellatra.green.signin.adapter.SignInAdapter;
import com.pellatra.green.signin.mvp.SignInModel;
import com.pellatra.green.signin.mvp.SignInPresenter;
import com.pellatra.green.signin.mvp.SignInView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public class SignInActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;               // 标题栏
    private TextView tv_continuousSignDay;          // 累计签到天数
    private TextView tv_sumFen;                     // 累计金额
    private TextView tv_sign_today;                 // 今日是否签到
    private LinearLayout ll_sign_in;                // 立即签到
    private RecyclerView recyclerView;              // 列表

    private SignInAdapter signInAdapter;            // 适配器
    /**
     * Copies isSignedToday from the latest list response; it stays false until the first response
     * arrives, so a tap before then still sends a sign-in.
     */
    private boolean sign_judge = false;             // 是否签到

    /**
     * 对请求接口数据所需要的Preseenter
     */
    private SignInPresenter signInPresenter = new SignInPresenter(this);

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // Must run before initView, because the signList call at the end of initView uses the
        // DataManager and CompositeDisposable that the presenter's onCreate builds.
        signInPresenter.onCreate();
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        ll_sign_in = findViewById(R.id.ll_sign_in);
        tv_continuousSignDay = findViewById(R.id.tv_continuousSignDay);
        tv_sumFen = findViewById(R.id.tv_sumFen);
        tv_sign_today = findViewById(R.id.tv_sign_today);

        // 初始化标题
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitle("签到", ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        // The view is attached just after this call; the response is delivered later on the main
        // thread, so the callback is in place by the time it arrives.
        signInPresenter.signList(1, 100);

        //签到回调
        signInPresenter.attachView(new SignInView() {
            @Override
            public void onSuccess(SignInModel signInModel) {
                //签到列表数据
                tv_continuousSignDay.setText(signInModel.getData().getContinuousSignDay() + "天");
                tv_sumFen.setText(signInModel.getData().getSumFen() + "");
                sign_judge = signInModel.getData().isSignedToday();
                if (sign_judge) {
                    tv_sign_today.setText("今日已签");
                } else {
                    tv_sign_today.setText("签到");
                }

                // A new adapter and layout manager are built on every load, so a reload after
                // signing in replaces the whole list; when pageUtil is null the list is left as it
                // was.
                if (signInModel.getData().getPageUtil() != null) {
                    signInAdapter = new SignInAdapter(getApplicationContext(), signInModel.getData().getPageUtil().getList());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);//这里用线性显示
                    recyclerView.setAdapter(signInAdapter);
                }
            }

            @Override
            public void onSuccess(BaseModel baseBean) {
                ToastUtil.toastShortMessage("签到成功");
                // Reloading refreshes the day count and total, and sets sign_judge to true so
                // further taps send nothing.
                signInPresenter.signList(1, 100);//重新请求列表
            }

            @Override
            public void onError(String msg) {
                // Receives network failures as a prefixed exception text, and codes other than
                // 200, 201 and 601 as the server's message.
                ToastUtil.toastShortMessage(msg);
            }
        });

        //立即签到
        ll_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sign_judge) {
                    signInPresenter.signIn();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight requests before the activity goes away, so their callbacks do not
        // update released views.
        signInPresenter.onDestory();
        super.onDestroy();
    }
}
