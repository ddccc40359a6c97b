/*
 * Holds an app configuration response: a numeric code, a message and a DataBean of settings.
 * DataBean holds feature switches, download addresses and versions, each as a string, plus one
 * untyped index value. Its getters fall into two groups. Every getter whose field name ends in
 * Flag, and getAndroidLoadVersion, returns "0" in place of null. The rest, such as the download
 * addresses, the privacy policy, the monetary unit, and the shop, mall and study addresses, return
 * the stored value unchanged, which may be null. Each field has a plain setter that stores the
 * given value.
 */
package com.pellatra.green.register.mvp;

import java.io.Serializable;

public class AppConfigModel implements Serializable {


    /**
     * Response status code. It stays 0 until set.
     */
    private int code;
    /**
     * Message text that goes with code. It is null until set.
     */
    private String msg;
    /**
     * Settings payload. Callers must allow for null, since nothing here creates it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields are declared in no particular order; some, such as signFlag and walletServiceFlag,
     * appear after their accessors, which Java allows.
     */
    public static class DataBean {
        private String MonetaryUnit;
        private String androidDownloadUrl;
        private String AndroidLoadVersion;
        private String iosDownloadUrl;
        private String privacyPolicy;
        private String groupVideoFlag;
        private String DownLoadUrl;

        private String groupSoundFlag;

        private String groupMeetFlag;

        private String personVideoFlag;

        private String personSoundFlag;

        private String groupExitFlag;

        private String DownLoadUrlFlag;

        public String getAndroidLoadVersion() {
            // A version left unset reads as "0" rather than null, so string handling on it does
            // not hit a null.
            return AndroidLoadVersion==null?"0":AndroidLoadVersion;
        }

        public void setAndroidLoadVersion(String androidLoadVersion) {
            // The parameter differs from the field only in the case of its first letter. The
            // unqualified assignment therefore writes the field.
            AndroidLoadVersion = androidLoadVersion;
        }

        public String getSignFlag() {
            // Returns "0" when unset; any other stored string, such as "1", is returned as is.
            return signFlag==null?"0":signFlag;
        }

        public void setSignFlag(String signFlag) {
            this.signFlag = signFlag;
        }

        private String signFlag;

        public String getGroupExitFlag() {
            return groupExitFlag==null?"0":groupExitFlag;
        }

        public void setGroupExitFlag(String groupExitFlag) {
            this.groupExitFlag = groupExitFlag;
        }

        private String phpMallFlag;

        private String phpMallIndex;

        private String phpMallOrderIndex;


        private String phpMallOrderFlag;

        private String phpMyShopFlag;

        private String phpMyShopIndex;
        /**
         * Typed as Object, so its getter hands back whatever was stored. A caller must check the
         * type before casting.
         */
        private Object phpXXleIndex;

        public Object getPhpXXleIndex() {
            return phpXXleIndex;
        }

        public void setPhpXXleIndex(Object phpXXleIndex) {
            this.phpXXleIndex = phpXXleIndex;
        }

        private String eassyStudyFlag;
        private String circleFriendFlag;

        public String getCircleFriendFlag() {
            // Returns "0" when unset, following the same null rule as the other flag getters.
            return circleFriendFlag==null?"0":circleFriendFlag;
        }

        public void setCircleFriendFlag(String circleFriendFlag) {
            this.circleFriendFlag = circleFriendFlag;
        }

        public String getPersonSoundFlag() {
            return personSoundFlag==null?"0":personSoundFlag;
        }

        public void setPersonSoundFlag(String personSoundFlag) {
            this.personSoundFlag = personSoundFlag;
        }

        private String eassyStudyUrl;
        private String phpXXleFlag;
        private String favFlag;

        public String getFavFlag() {
            // Returns "0" when unset, so "is it on" checks can compare strings without a null
            // check.
            return favFlag==null?"0":favFlag;
        }

        public void setFavFlag(String favFlag) {
            this.favFlag = favFlag;
        }

        public String getPhpMallIndex() {
            // May return null. Unlike the flag getters, it has no default.
            return phpMallIndex;
        }

        public void setPhpMallIndex(String phpMallIndex) {
            this.phpMallIndex = phpMallIndex;
        }

        public String getPhpMyShopIndex() {
            return phpMyShopIndex;
        }

        public void setPhpMyShopIndex(String phpMyShopIndex) {
            this.phpMyShopIndex = phpMyShopIndex;
        }

        public String getWalletServiceFlag() {
            // Returns "0" when unset. The field is declared just below this accessor.
            return walletServiceFlag==null?"0":walletServiceFlag;
        }

        public void setWalletServiceFlag(String walletServiceFlag) {
            this.walletServiceFlag = walletServiceFlag;
        }

        private String walletServiceFlag;

        public String getEassyStudyUrl() {
            return eassyStudyUrl;
        }

        public void setEassyStudyUrl(String eassyStudyUrl) {
            this.eassyStudyUrl = eassyStudyUrl;
        }

        public String getPhpMallOrderFlag() {
            return phpMallOrderFlag==null?"0":phpMallOrderFlag;
        }

        public void setPhpMallOrderFlag(String phpMallOrderFlag) {
            this.phpMallOrderFlag = phpMallOrderFlag;
        }

        public String getPersonVideoFlag() {
            return personVideoFlag==null?"0":personVideoFlag;
        }

        public void setPersonVideoFlag(String personVideoFlag) {
            this.personVideoFlag = personVideoFlag;
        }

        public String getDownLoadUrlFlag() {
            // Returns "0" when unset. The related DownLoadUrl getter has no default and can return
            // null.
            return DownLoadUrlFlag==null?"0":DownLoadUrlFlag;
        }

        public void setDownLoadUrlFlag(String DownLoadUrlFlag) {
            // The parameter shadows the field with the same capitalised name, so this. is needed
            // here.
            this.DownLoadUrlFlag = DownLoadUrlFlag;
        }

        public String getPhpMallFlag() {
            return phpMallFlag==null?"0":phpMallFlag;
        }

        public void setPhpMallFlag(String phpMallFlag) {
            this.phpMallFlag = phpMallFlag;
        }

        public String getMonetaryUnit() {
            return MonetaryUnit;
        }

        public void setMonetaryUnit(String MonetaryUnit) {
            this.MonetaryUnit = MonetaryUnit;
        }

        public String getGroupMeetFlag() {
            return groupMeetFlag==null?"0":groupMeetFlag;
        }

        public void setGroupMeetFlag(String groupMeetFlag) {
            this.groupMeetFlag = groupMeetFlag;
        }

        public String getPhpMyShopFlag() {
            return phpMyShopFlag==null?"0":phpMyShopFlag;
        }

        public void setPhpMyShopFlag(String phpMyShopFlag) {
            this.phpMyShopFlag = phpMyShopFlag;
        }

        public String getEassyStudyFlag() {
            return eassyStudyFlag==null?"0":eassyStudyFlag;
        }

        public void setEassyStudyFlag(String eassyStudyFlag) {
            this.eassyStudyFlag = eassyStudyFlag;
        }

        public String getPhpXXleFlag() {
            return phpXXleFlag==null?"0":phpXXleFlag;
        }

        public void setPhpXXleFlag(String phpXXleFlag) {
            this.phpXXleFlag = phpXXleFlag;
        }

        public String getAndroidDownloadUrl() {
            // Returns the stored address unchanged, which may be null or empty.
            return androidDownloadUrl;
        }

        public void setAndroidDownloadUrl(String androidDownloadUrl) {
            this.androidDownloadUrl = androidDownloadUrl;
        }

        public String getPrivacyPolicy() {
            // Returns the stored value unchanged. The registration screen checks it for emptiness
            // before building a page address from it.
            return privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }


        public String getGroupVideoFlag() {
            // Returns "0" when unset. The group sound and meeting flag getters behave the same
            // way.
            return groupVideoFlag==null?"0":groupVideoFlag;
        }

        public void setGroupVideoFlag(String groupVideoFlag) {
            this.groupVideoFlag = groupVideoFlag;
        }

        public String getDownLoadUrl() {
            // Returns null when unset, with no default.
            return DownLoadUrl;
        }

        public void setDownLoadUrl(String DownLoadUrl) {
            this.DownLoadUrl = DownLoadUrl;
        }

        public String getIosDownloadUrl() {
            return iosDownloadUrl;
        }

        public void setIosDownloadUrl(String iosDownloadUrl) {
            this.iosDownloadUrl = iosDownloadUrl;
        }

        public String getPhpMallOrderIndex() {
            // Returns null when unset, like the other index getters.
            return phpMallOrderIndex;
        }

        public void setPhpMallOrderIndex(String phpMallOrderIndex) {
            this.phpMallOrderIndex = phpMallOrderIndex;
        }

        public String getGroupSoundFlag() {
            // Returns "0" when unset, like every other getter here whose name ends in Flag.
            return groupSoundFlag==null?"0":groupSoundFlag;
        }

        public void setGroupSoundFlag(String groupSoundFlag) {
            this.groupSoundFlag = groupSoundFlag;
        }


    }
}
