package com.pellatra.green.login.req;

/**
 * Request body for login by phone and password.
 */
public class LoginReq {

    private String phone;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
