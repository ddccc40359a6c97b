/*
 * Opens the page at the URL passed in the "URL" extra inside a WebView, under a title bar that
 * shows the "TITLE" extra. JavaScript is on, and navigation stays in the app's view.
 */
package com.pellatra.green.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellatra.green.R;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

/**
 * A web page with a title bar; links open in the same view.
 */
public class PublicWebActivity extends BaseLightActivity {
    public static void startActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, PublicWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web);
        TitleBarLayout titleBar = findViewById(R.id.webview_title);
        // A null title extra sets an empty-looking middle title.
        titleBar.setTitle(getIntent().getStringExtra("TITLE"), ITitleBarLayout.Position.MIDDLE);
        // Only the title is wanted, so the right icon is hidden.
        titleBar.getRightIcon().setVisibility(View.GONE);
        WebView webView = findViewById(R.id.webview);
        // Enabled so that script-driven pages work.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, tapped links load in this WebView and do not hand off to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
