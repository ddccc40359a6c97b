package com.pellatra.green.wallet.recharge.mvp;

/**
 * Response of pay/pay and walletapply.
 */
public class RechargeModel {

    private int code;
    private String msg;
    /**
     * For pay/pay the order id, used as imOrderId of the following walletapply; for walletapply
     * the apply.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RechargeModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
