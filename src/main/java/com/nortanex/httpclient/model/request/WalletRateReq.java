/*
 * Requests getRate with only the base params and reads the reply body as a Double, matching
 * BaseReq<Double>.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;

import java.lang.reflect.Type;

/**
 * 钱包汇率
 */
public class WalletRateReq extends BaseReq<Double> {
    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<Double>>() {
        }.getType();
    }

    @Override
    public String path() {
        return "/mytio/pay/getRate";
    }
}
