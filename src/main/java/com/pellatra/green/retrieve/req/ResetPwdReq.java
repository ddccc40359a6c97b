/*
 * Holds the phone, the SMS code and the new password with its repeat, each set by its own setter;
 * nothing here checks that password and confirmpassword match, so both go out as set.
 */
package com.pellatra.green.retrieve.req;

/**
 * Request body for resetting the login password with an SMS code.
 */
public class ResetPwdReq {

    private String phone;
    private String code;
    private String password;
    private String confirmpassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }
}
