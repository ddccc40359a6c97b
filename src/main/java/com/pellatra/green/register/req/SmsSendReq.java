package com.pellatra.green.register.req;

/**
 * Request body for sending an SMS code. smsType: "1" bind phone, "2" register, "3" login, "4"
 * reset password, "10" pay password.
 */
public class SmsSendReq {

    private String phone;
    private String smsType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
