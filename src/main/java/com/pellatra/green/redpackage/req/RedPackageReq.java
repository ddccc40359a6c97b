/*
 * Getter and setter holder for the create-packet values taken by the presenter's initredpacket.
 * That method passes everything as strings, but here singlycny and num are long and default to 0,
 * while cnyAcount stays a String.
 */
package com.pellatra.green.redpackage.req;

public class RedPackageReq {

    private String walletId;
    private String chatMode;
    private String chatBizid;
    private String redMode;
    private String cnyAcount;
    /**
     * Held as long with a default of 0, so an unset value cannot be told apart from an explicit 0
     * once read.
     */
    private long singlycny;
    private long num;
    private String bless;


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

    public long getSinglycny() {
        return singlycny;
    }

    public void setSinglycny(long singlycny) {
        this.singlycny = singlycny;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getBless() {
        return bless;
    }

    public void setBless(String bless) {
        this.bless = bless;
    }

}
