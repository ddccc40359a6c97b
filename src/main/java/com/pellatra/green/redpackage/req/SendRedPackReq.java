/*
 * Getter and setter holder for a one-step send: nine fields match the presenter's sendRedPack
 * parameters, all as strings, and secretParam is added, which that method does not take. There is
 * no validation, and every field is null until set.
 */
package com.pellatra.green.redpackage.req;

public class SendRedPackReq {

    private String walletId;
    private String chatMode;
    private String chatBizid;
    private String redMode;
    private String cnyAcount;
    /**
     * Strings here, while RedPackageReq keeps the same two values as long, so moving a value
     * between the two classes needs parsing or formatting.
     */
    private String singlycny;
    private String num;
    /**
     * Sits beside the creation fields, so one object carries both the packet details and the pay
     * password that initredpacket and payredpacket take separately.
     */
    private String payPwd;
    private String bless;
    /**
     * No sendRedPack argument fills this field; a caller must set it on its own, and it stays null
     * otherwise.
     */
    private String secretParam;

    public String getSecretParam() {
        return secretParam;
    }

    public void setSecretParam(String secretParam) {
        this.secretParam = secretParam;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getChatMode() {
        return chatMode;
    }

    public void setChatMode(String chatMode) {
        this.chatMode = chatMode;
    }

    public String getChatBizid() {
        return chatBizid;
    }

    public void setChatBizid(String chatBizid) {
        this.chatBizid = chatBizid;
    }

    public String getRedMode() {
        return redMode;
    }

    public void setRedMode(String redMode) {
        this.redMode = redMode;
    }

    public String getCnyAcount() {
        return cnyAcount;
    }

    public void setCnyAcount(String cnyAcount) {
        this.cnyAcount = cnyAcount;
    }

    public String getSinglycny() {
        return singlycny;
    }

    public void setSinglycny(String singlycny) {
        this.singlycny = singlycny;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getBless() {
        return bless;
    }

    public void setBless(String bless) {
        this.bless = bless;
    }

}
