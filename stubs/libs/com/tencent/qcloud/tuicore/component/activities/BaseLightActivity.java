// Stand-in for Tencent TUICore's BaseLightActivity (the library can't be had here): the AppCompat activity TUIKit's and the app's screens extend.
package com.tencent.qcloud.tuicore.component.activities;

import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuicore.TUILogin;

public class BaseLightActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TUICore's utilities (ToastUtil, SPUtils, FileUtil) read the application context from TUILogin.
        TUILogin.init(this);
    }

    /** Hides the system soft keyboard from whichever view of this window holds it. */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        IBinder token = focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken();
        if (imm != null && token != null) imm.hideSoftInputFromWindow(token, 0);
    }
}
