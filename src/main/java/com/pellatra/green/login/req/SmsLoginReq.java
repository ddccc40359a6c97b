package com.pellatra.green.login.req;

/**
 * Request body for login by phone and SMS code.
 */
public class SmsLoginReq {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
