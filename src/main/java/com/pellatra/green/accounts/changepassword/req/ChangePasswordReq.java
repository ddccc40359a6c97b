/*
 * Mutable holder for the old password, the new one and its confirmation; each setter stores its
 * argument unchanged and nothing here checks that they match.
 */
package com.pellatra.green.accounts.changepassword.req;

/**
 * Request body for changing the login password.
 */
public class ChangePasswordReq {

    private String oldPassword;
    private String password;
    private String confirmpassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }
}
