package com.pellatra.green.baselib;

import android.content.Context;
import android.text.TextUtils;

import com.pellatra.green.MyApplication;
import com.pellatra.green.baselib.bean.ContantBean;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The app's constants: the server addresses (the setting in res/values/config.xml) and the
 * app-wide container that the splash and the chat-history search add their requests to.
 */
public class ContantUtils {
    public static CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static ContantBean config;

    public static synchronized ContantBean getConfig() {
        if (config == null) {
            Context context = MyApplication.instance();
            config = new ContantBean();
            config.setPeojectName(context.getString(R.string.app_name));
            config.setSer_base_url(context.getString(R.string.ser_base_url));
            config.setSer_res_url(context.getString(R.string.ser_res_url));
        }
        return config;
    }

    /** The server's address without the trailing slash, for paths that start with one. */
    public static String getBaseUrl() {
        String url = getConfig().getSer_base_url();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Resolves a resource path that the server hands out into a URL that can be loaded. */
    public static String getResUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = getConfig().getSer_res_url();
        return base + (path.startsWith("/") ? path : "/" + path);
    }
}
