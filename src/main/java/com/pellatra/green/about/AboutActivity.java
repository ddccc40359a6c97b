/*
 * Shows an about screen with a titled header, a back action that closes it and the installed app's
 * version. The version text is built from this app's own package info, which the package manager
 * looks up separately for the name and for the code.
 */
package com.pellatra.green.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pellatra.green.R;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

public class AboutActivity extends BaseLightActivity {

    private TextView tv_app_version;
    private TitleBarLayout mTitleBar;

    /**
     * Opens this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initView();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titlebar);
        tv_app_version = findViewById(R.id.tv_app_version);

        mTitleBar.setTitle(getResources().getString(R.string.about), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        // A failed lookup is rethrown unchecked, so it leaves onCreate instead of showing an empty
        // label. For versionName 1.2 and versionCode 5 the label reads v1.2(5).
        try {
            tv_app_version.setText("v" + getVersionName() + "(" + getVersionCode() + ")");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Uses flags 0, since only the basic version fields are read.
     */
    private String getVersionName() throws Exception {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }

    private int getVersionCode() throws Exception {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    }

}
