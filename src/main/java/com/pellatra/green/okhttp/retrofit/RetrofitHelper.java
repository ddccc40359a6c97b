/*
 * Lazily builds one Retrofit instance for the process and hands out RetrofitService proxies from
 * it. The instance reads its base URL from ContantUtils config when first constructed, uses the
 * shared OkHttp client on MyApplication, and parses JSON bodies with Gson. It uses the RxJava2
 * call adapter, so service methods can return Observables.
 */
package com.pellatra.green.okhttp.retrofit;

import android.content.Context;
import android.util.Log;

import com.pellatra.green.MyApplication;
import com.pellatra.green.baselib.ContantUtils;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private Context context;
    private static RetrofitHelper instance;
    private final String TAG = "RetrofitHelper";
    private Retrofit retrofit = null;

    private RetrofitHelper(Context context) {
        this.context = context;
        initRetrofit();
    }

    /**
     * The context from the first call is kept; the context argument on later calls is ignored. A
     * change to the base URL config made after the first call is not picked up.
     */
    public static RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper(context);
        }
        return instance;
    }


    private void initRetrofit() {
        Log.i(TAG,ContantUtils.getConfig().getSer_base_url());
        Log.i("sjnsjn------------1",ContantUtils.getConfig().getSer_base_url());
        retrofit = new Retrofit.Builder()
                .baseUrl(ContantUtils.getConfig().getSer_base_url()) //设置远程地址
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(MyApplication.okHtpClient)
                .build();
    }


    /**
     * Each call asks Retrofit to create a new RetrofitService proxy, and every proxy shares the
     * one client and base URL.
     */
    public RetrofitService getServer() {
        return retrofit.create(RetrofitService.class);
    }
}
