/*
 * Collects the sign-up form: login name, phone, password and its confirmation, SMS code, agreement
 * flag, sex and invite code, all as Strings. Only setters are defined, so nothing here checks the
 * values, and each field stays null until it is set.
 */
package com.pellatra.green.register.req;

/**
 * Request body for registering an account.
 */
public class RegisterReq {

    private String loginname;
    private String phone;
    private String password;
    private String confirmpassword;
    private String code;
    private String aggreeFlag;
    private String sex;
    private String invitecode;

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAggreeFlag(String aggreeFlag) {
        this.aggreeFlag = aggreeFlag;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }
}
