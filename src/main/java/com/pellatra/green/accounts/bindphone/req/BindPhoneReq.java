package com.pellatra.green.accounts.bindphone.req;

/**
 * Request body for binding a new phone number: the phone and its SMS code (type "1").
 */
public class BindPhoneReq {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
