/*
 * Plain holder for the pay values, matching the presenter's payredpacket arguments one to one; it
 * has only getters and setters, does no validation, and every field is null until set.
 */
package com.pellatra.green.redpackage.req;

public class PayredPacketReq {

    private String paytype;
    private String rid;
    private String walletId;
    private String payPwd;


    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }


}
