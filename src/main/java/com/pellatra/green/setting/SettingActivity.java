/*
 * Shows the settings screen with two rows: one opens account security, the other asks the
 * presenter to log out. The presenter reports back through onSuccess or onError; on success the
 * local user data is cleared, the login screen opens and the open activities are closed.
 */
package com.pellatra.green.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellatra.green.R;
import com.pellatra.green.accounts.AccountsSecurityActivity;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.LoginForDevActivity;
import com.pellatra.green.setting.mvp.SettingModel;
import com.pellatra.green.setting.mvp.SettingPresenter;
import com.pellatra.green.setting.mvp.SettingView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

/**
 * Settings: the entry to account security, and log out.
 */
public class SettingActivity extends BaseLightActivity implements SettingView {
    /**
     * Created when the activity is built; onCreate starts it and attaches this view before the
     * click listeners are set.
     */
    private final SettingPresenter settingPresenter = new SettingPresenter(this);

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingPresenter.onCreate();
        settingPresenter.attachView(this);
        TitleBarLayout titleBar = findViewById(R.id.setting_titlebar);
        titleBar.setTitle(getString(R.string.setting), ITitleBarLayout.Position.MIDDLE);
        // Hides the title bar's right icon, so only the centred title stays in the bar.
        titleBar.getRightIcon().setVisibility(View.GONE);
        findViewById(R.id.rl_accounts).setOnClickListener(v -> AccountsSecurityActivity.startActivity(this));
        findViewById(R.id.rl_logout).setOnClickListener(v -> settingPresenter.logout());
    }

    /** judge 2: logged out. The login screen, opened with "LOGOUT", ends the IM session too. */
    @Override
    public void onSuccess(SettingModel settingModel, int judge) {
        // User data is cleared before the login screen opens, so that screen starts without the
        // old account.
        UserInfo.getInstance().cleanUserInfo();
        Intent intent = new Intent(this, LoginForDevActivity.class);
        // The login screen is started first, then finishAllActivities closes the open activities,
        // so the user cannot go back into the logged-out session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LOGOUT", true);
        startActivity(intent);
        ActivityUtils.finishAllActivities();
    }

    @Override
    public void onError(String error) {
        // Uses the application context, so the toast is not tied to this activity's window.
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
    }
}
