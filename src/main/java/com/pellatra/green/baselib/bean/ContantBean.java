/*
 * Holds a set of values: a name, an integer id and a key string, two URL strings, a QR URL string,
 * an integer selector, and several Boolean and String switches, each paired with a getter and
 * setter. Every field is public, so code can read or write it directly as well as through the
 * accessors. The accessors add no defaults or checks.
 */
package com.pellatra.green.baselib.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so the default computed one applies.
 */
public class ContantBean implements Serializable {
    public String peojectName;
    public int im_sdk_id;
    public String im_key;

    public String ser_base_url;
    public String ser_res_url;
    public String qrUrl;
    /**
     * A primitive int, so it reads 0 until set.
     */
    public int whyProject;

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getPeojectName() {
        return peojectName;
    }

    public void setPeojectName(String peojectName) {
        this.peojectName = peojectName;
    }

    public int getWhyProject() {
        return whyProject;
    }

    public void setWhyProject(int whyProject) {
        this.whyProject = whyProject;
    }

    /**
     * Returns the Boolean wrapper, which is null until set. Unboxing it into a boolean while null
     * throws NullPointerException.
     */
    public Boolean getShowBlack() {
        return isShowBlack;
    }

    public void setShowBlack(Boolean showBlack) {
        isShowBlack = showBlack;
    }

    /**
     * Declared after its accessors; Java field order does not affect their use.
     */
    public Boolean isShowBlack;

    public int getIm_sdk_id() {
        return this.im_sdk_id;
    }

    public void setIm_sdk_id(int im_sdk_id) {
        this.im_sdk_id = im_sdk_id;
    }

    public String getIm_key() {
        return this.im_key;
    }

    public void setIm_key(String im_key) {
        this.im_key = im_key;
    }

    /**
     * A String despite the "is" prefix, unlike the Boolean switches, so it is compared as text.
     */
    public String isShowPrecedence;

    public String getIsShowPrecedence() {
        return isShowPrecedence;
    }

    public void setIsShowPrecedence(String isShowPrecedence) {
        this.isShowPrecedence = isShowPrecedence;
    }

    public Boolean isShowFriendsCircle;

    /**
     * May return null, like the other Boolean getters.
     */
    public Boolean getShowFriendsCircle() {
        return isShowFriendsCircle;
    }

    public void setShowFriendsCircle(Boolean showFriendsCircle) {
        isShowFriendsCircle = showFriendsCircle;
    }

    public Boolean isShowInformation;

    public Boolean getShowInformation() {
        return isShowInformation;
    }

    public void setShowInformation(Boolean showInformation) {
        isShowInformation = showInformation;
    }

    public String getSer_base_url() {
        return ser_base_url;
    }

    public void setSer_base_url(String ser_base_url) {
        this.ser_base_url = ser_base_url;
    }

    public String getSer_res_url() {
        return ser_res_url;
    }

    public void setSer_res_url(String ser_res_url) {
        this.ser_res_url = ser_res_url;
    }
}
