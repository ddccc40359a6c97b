package com.pellatra.green.wallet.recharge.mvp;

/**
 * Response of pay/pay and walletapply.
 */
public class RechargeModel {

    private int code;
    private String msg;
    /**
     * For pay/pay the order id, used as imOrderId of the following walletapply.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RechargeModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
