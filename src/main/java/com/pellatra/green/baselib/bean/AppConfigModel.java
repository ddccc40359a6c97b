/*
 * Holds an integer code, a message string and a nested DataBean of settings, each behind plain
 * getters and setters that do no validation and simply overwrite the previous value. The outer
 * object carries no logic; all behaviour sits in DataBean's getters. Twenty-one of DataBean's
 * String getters substitute "0" when their field is null, so callers can compare the result
 * without a null check. The remaining String getters, and the one Object getter, return the stored
 * value unchanged, null included.
 */
package com.pellatra.green.baselib.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java's default computed
 * identifier applies.
 */
public class AppConfigModel implements Serializable {

    /**
     * A primitive int, so it reads 0 until setCode is called, not null.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so getData callers must check before reaching into DataBean.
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
     * Each field has its own getter and setter pair. The defaults live in the getters, not the
     * fields, so code inside this class that reads a field directly skips the "0" fallback.
     */
    public static class DataBean {

        /**
         * These stay null until set. Their getters map only null to "0" and pass any other value
         * through, an empty string included, so "" and "0" are distinct results.
         */
        private String gagGroupUserNoticeFlag;
        private String groupAdminAddFriendFlag;
        private String groupVideoFlag;
        private String recallGroupMsgNoticeFlag;
        private String iosDownloadUrl;
        private String groupExitFlag;
        private String signFlag;
        private String groupSoundFlag;
        /**
         * The capitalised names are used as they stand. Their setters can assign without "this."
         * only where the parameter's case differs from the field's.
         */
        private String DownLoadUrl;
        private String circleFriendFlag;
        private String personSoundFlag;
        private String favFlag;
        private String personVideoFlag;
        private String DownLoadUrlFlag;
        private String androidDownloadUrl;
        /**
         * The setter's parameter has exactly this name, so the setter must use "this." to reach
         * the field.
         */
        private String MonetaryUnit;
        private String groupMeetFlag;
        private String eassyStudyFlag;
        private String eassyStudyUrl;
        private String phpXXleFlag;
        private String privacyPolicy;

        /**
         * Unlike the other defaulted fields, its getter treats an empty string as missing as well
         * as null.
         */
        private String AndroidLoadVersion;
        private String walletServiceFlag;
        /**
         * Typed Object rather than String, so whatever was stored comes back with no conversion.
         * Callers must check its type before casting.
         */
        private Object phpXXleIndex;


        private String phpMallOrderFlag;
        private String phpMallFlag;
        private String phpMallIndex;
        private String phpMallOrderIndex;

        private String phpMyShopIndex;
        private String phpMyShopFlag;
        private String invitationUrl;
        private String tabShowRule;
        private String appTokenPass;

        /**
         * Returns null when never set; there is no fallback, unlike the flag getters.
         */
        public String getInvitationUrl() {
            return invitationUrl;
        }

        public void setInvitationUrl(String invitationUrl) {
            this.invitationUrl = invitationUrl;
        }

        public String getAppTokenPass() {
            return appTokenPass;
        }

        public void setAppTokenPass(String appTokenPass) {
            this.appTokenPass = appTokenPass;
        }

        public String getGroupAdminAddFriendFlag() {
            // Example: never set gives "0"; set to "1" gives "1"; set to "" gives "".
            if (groupAdminAddFriendFlag == null) {
                return "0";
            }
            return groupAdminAddFriendFlag;
        }

        public void setGroupAdminAddFriendFlag(String groupAdminAddFriendFlag) {
            this.groupAdminAddFriendFlag = groupAdminAddFriendFlag;
        }

        public String getGagGroupUserNoticeFlag() {
            if (gagGroupUserNoticeFlag == null) {
                return "0";
            }
            return gagGroupUserNoticeFlag;
        }

        public void setGagGroupUserNoticeFlag(String gagGroupUserNoticeFlag) {
            this.gagGroupUserNoticeFlag = gagGroupUserNoticeFlag;
        }

        public String getRecallGroupMsgNoticeFlag() {
            if (recallGroupMsgNoticeFlag == null) {
                return "0";
            }
            return recallGroupMsgNoticeFlag;
        }

        public void setRecallGroupMsgNoticeFlag(String recallGroupMsgNoticeFlag) {
            this.recallGroupMsgNoticeFlag = recallGroupMsgNoticeFlag;
        }

        public String getAndroidLoadVersion() {

            // TextUtils.isEmpty is true for null or zero length, so both null and "" yield "0".
            // For example, "" gives "0" and "2" gives "2". The plain null checks elsewhere would
            // return "" unchanged.
            if (TextUtils.isEmpty(AndroidLoadVersion)) {
                return "0";
            }

            return AndroidLoadVersion;
        }

        public void setAndroidLoadVersion(String androidLoadVersion) {
            AndroidLoadVersion = androidLoadVersion;
        }

        public String getSignFlag() {
            if (signFlag == null) {
                return "0";
            }
            return signFlag;
        }

        public void setSignFlag(String signFlag) {
            this.signFlag = signFlag;
        }

        public String getGroupExitFlag() {
            if (groupExitFlag == null) {
                return "0";
            }
            return groupExitFlag;
        }

        public void setGroupExitFlag(String groupExitFlag) {
            this.groupExitFlag = groupExitFlag;
        }

        /**
         * Returns the raw Object, which may be null or any type that was stored.
         */
        public Object getPhpXXleIndex() {
            return phpXXleIndex;
        }

        public void setPhpXXleIndex(Object phpXXleIndex) {
            this.phpXXleIndex = phpXXleIndex;
        }

        public String getCircleFriendFlag() {
            if (circleFriendFlag == null) {
                return "0";
            }
            return circleFriendFlag;
        }

        public void setCircleFriendFlag(String circleFriendFlag) {
            this.circleFriendFlag = circleFriendFlag;
        }

        public String getPersonSoundFlag() {
            if (personSoundFlag == null) {
                return "0";
            }
            return personSoundFlag;
        }

        public void setPersonSoundFlag(String personSoundFlag) {
            this.personSoundFlag = personSoundFlag;
        }

        public String getFavFlag() {
            if (favFlag == null) {
                return "0";
            }
            return favFlag;
        }

        public void setFavFlag(String favFlag) {
            this.favFlag = favFlag;
        }

        /**
         * Returns null when unset, whereas its neighbouring getPhpMallFlag falls back to "0".
         */
        public String getPhpMallIndex() {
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

        /**
         * Returns "0" when unset, so a caller testing for "1" sees the unset case the same way as
         * an explicit "0".
         */
        public String getWalletServiceFlag() {
            if (walletServiceFlag == null) {
                return "0";
            }
            return walletServiceFlag;
        }

        public void setWalletServiceFlag(String walletServiceFlag) {
            this.walletServiceFlag = walletServiceFlag;
        }

        public String getEassyStudyUrl() {
            return eassyStudyUrl;
        }

        public void setEassyStudyUrl(String eassyStudyUrl) {
            this.eassyStudyUrl = eassyStudyUrl;
        }

        public String getPhpMallOrderFlag() {
            if (phpMallOrderFlag == null) {
                return "0";
            }
            return phpMallOrderFlag;
        }

        public void setPhpMallOrderFlag(String phpMallOrderFlag) {
            this.phpMallOrderFlag = phpMallOrderFlag;
        }

        public String getPersonVideoFlag() {
            if (personVideoFlag == null) {
                return "0";
            }
            return personVideoFlag;
        }

        public void setPersonVideoFlag(String personVideoFlag) {
            this.personVideoFlag = personVideoFlag;
        }

        /**
         * Defaults to "0", while getDownLoadUrl returns its field raw, so the flag can read "0"
         * while the URL is null.
         */
        public String getDownLoadUrlFlag() {
            if (DownLoadUrlFlag == null) {
                return "0";
            }
            return DownLoadUrlFlag;
        }

        public void setDownLoadUrlFlag(String downLoadUrlFlag) {
            DownLoadUrlFlag = downLoadUrlFlag;
        }

        public String getPhpMallFlag() {
            if (phpMallFlag == null) {
                return "0";
            }
            return phpMallFlag;
        }

        public void setPhpMallFlag(String phpMallFlag) {
            this.phpMallFlag = phpMallFlag;
        }

        /**
         * No default here; a null unit passes straight through to the caller.
         */
        public String getMonetaryUnit() {
            return MonetaryUnit;
        }

        public void setMonetaryUnit(String MonetaryUnit) {
            this.MonetaryUnit = MonetaryUnit;
        }

        public String getGroupMeetFlag() {
            if (groupMeetFlag == null) {
                return "0";
            }
            return groupMeetFlag;
        }

        public void setGroupMeetFlag(String groupMeetFlag) {
            this.groupMeetFlag = groupMeetFlag;
        }

        public String getPhpMyShopFlag() {
            if (phpMyShopFlag == null) {
                return "0";
            }
            return phpMyShopFlag;
        }

        public void setPhpMyShopFlag(String phpMyShopFlag) {
            this.phpMyShopFlag = phpMyShopFlag;
        }

        public String getEassyStudyFlag() {
            if (eassyStudyFlag == null) {
                return "0";
            }
            return eassyStudyFlag;
        }

        public void setEassyStudyFlag(String eassyStudyFlag) {
            this.eassyStudyFlag = eassyStudyFlag;
        }

        public String getPhpXXleFlag() {
            if (phpXXleFlag == null) {
                return "0";
            }
            return phpXXleFlag;
        }

        public void setPhpXXleFlag(String phpXXleFlag) {
            this.phpXXleFlag = phpXXleFlag;
        }

        /**
         * Returns null when unset; there is no fallback to the other download URL fields.
         */
        public String getAndroidDownloadUrl() {
            return androidDownloadUrl;
        }

        public void setAndroidDownloadUrl(String androidDownloadUrl) {
            this.androidDownloadUrl = androidDownloadUrl;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public String getGroupVideoFlag() {
            if (groupVideoFlag == null) {
                return "0";
            }
            return groupVideoFlag;
        }

        public void setGroupVideoFlag(String groupVideoFlag) {
            this.groupVideoFlag = groupVideoFlag;
        }

        /**
         * Reads the capitalised field directly and may return null.
         */
        public String getDownLoadUrl() {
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
            return phpMallOrderIndex;
        }

        public void setPhpMallOrderIndex(String phpMallOrderIndex) {
            this.phpMallOrderIndex = phpMallOrderIndex;
        }

        public String getGroupSoundFlag() {
            if (groupSoundFlag == null) {
                return "0";
            }
            return groupSoundFlag;
        }

        public void setGroupSoundFlag(String groupSoundFlag) {
            this.groupSoundFlag = groupSoundFlag;
        }

        /**
         * Falls back to "0" on null only; an empty rule string is returned as "".
         */
        public String getTabShowRule() {

            if (tabShowRule == null) {
                return "0";
            }
            return tabShowRule;
        }

        /**
         * Passing null here makes getTabShowRule report "0" again.
         */
        public void setTabShowRule(String tabShowRule) {
            this.tabShowRule = tabShowRule;
        }
    }
}
