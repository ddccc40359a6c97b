package com.pellatra.green.wallet.payPassword.req;

/**
 * Request body for setting the payment password with an SMS code.
 */
public class SetPayPasswordReq {

    private String password;
    private String confirmpassword;
    private String code;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
