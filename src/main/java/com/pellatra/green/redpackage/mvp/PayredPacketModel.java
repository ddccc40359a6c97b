/*
 * Holds a response made of an int code, a message and one nested data record with many fields,
 * mixing String, int and Object types. Every accessor only stores or returns a field, so values
 * keep whatever form the setter received: times stay unparsed Strings or Objects, and amounts stay
 * Strings.
 */
package com.pellatra.green.redpackage.mvp;

public class PayredPacketModel {

    /**
     * An int, so an unset code reads as 0 rather than null, and a caller cannot tell an absent
     * code from a zero one.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs. getData hands back the same DataDTO instance, not a copy.
     */
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no enclosing PayredPacketModel. Fields typed Object, such
     * as nick, msgId, endTime and checkdate, carry no type guarantee, so code reading them must
     * test the runtime type before casting.
     */
    public static class DataDTO {

        private Object createBy;
        /**
         * The time fields in this class are Strings or Objects, and no format is enforced here, so
         * ordering or comparing them requires parsing outside this class.
         */
        private String createTime;
        private Object updateBy;
        private String updateTime;
        private String remark;
        private String id;
        private String uid;
        private Object nick;
        private Object avatar;
        private String walletId;
        private Object imOrderId;
        private String chatMode;
        private Object msgId;
        private String chatBizid;
        /**
         * Kept as a String, so any sum or comparison of amounts needs a conversion by the caller,
         * and no numeric validation happens on set.
         */
        private String cnyAcount;
        /**
         * Mode and status values are Strings rather than an enum, so any text is accepted. Checks
         * against expected values must use equals, since == compares references.
         */
        private String redMode;
        private String redStatus;
        /**
         * num and acceptNum are plain ints whose setters check no range or relation, so any value,
         * including a negative one or an acceptNum above num, is stored as given. Both read 0 when
         * never set.
         */
        private int num;
        private int acceptNum;
        /**
         * Object-typed, so it can hold a single value, a collection or null, and nothing here
         * constrains which.
         */
        private Object acceptUid;
        private String covers;
        private String bless;
        private String paytype;
        private String startTime;
        private String apiTime;
        private String backTime;
        private Object endTime;
        /**
         * Stored as a plain String with no format check, so it holds whatever text the setter
         * receives.
         */
        private String ip;
        private String bizCreateTime;
        private Object bizCompleteTime;
        private Object bizErrorMsg;
        private String checkFlag;
        /**
         * checkdate, like endTime and bizCompleteTime, is an Object while the other time fields
         * are Strings, so these cannot be handled uniformly without checking each one's type.
         */
        private Object checkdate;
        private String coinSynStatus;
        private String pfromType;

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Object getNick() {
            return nick;
        }

        public void setNick(Object nick) {
            this.nick = nick;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public String getWalletId() {
            return walletId;
        }

        public void setWalletId(String walletId) {
            this.walletId = walletId;
        }

        public Object getImOrderId() {
            return imOrderId;
        }

        public void setImOrderId(Object imOrderId) {
            this.imOrderId = imOrderId;
        }

        public String getChatMode() {
            return chatMode;
        }

        public void setChatMode(String chatMode) {
            this.chatMode = chatMode;
        }

        public Object getMsgId() {
            return msgId;
        }

        public void setMsgId(Object msgId) {
            this.msgId = msgId;
        }

        public String getChatBizid() {
            return chatBizid;
        }

        public void setChatBizid(String chatBizid) {
            this.chatBizid = chatBizid;
        }

        public String getCnyAcount() {
            return cnyAcount;
        }

        public void setCnyAcount(String cnyAcount) {
            this.cnyAcount = cnyAcount;
        }

        public String getRedMode() {
            return redMode;
        }

        public void setRedMode(String redMode) {
            this.redMode = redMode;
        }

        public String getRedStatus() {
            return redStatus;
        }

        public void setRedStatus(String redStatus) {
            this.redStatus = redStatus;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getAcceptNum() {
            return acceptNum;
        }

        /**
         * Overwrites the count outright. Nothing increments it or compares it with num, so keeping
         * the two consistent is the caller's job.
         */
        public void setAcceptNum(int acceptNum) {
            this.acceptNum = acceptNum;
        }

        public Object getAcceptUid() {
            return acceptUid;
        }

        public void setAcceptUid(Object acceptUid) {
            this.acceptUid = acceptUid;
        }

        public String getCovers() {
            return covers;
        }

        public void setCovers(String covers) {
            this.covers = covers;
        }

        public String getBless() {
            return bless;
        }

        public void setBless(String bless) {
            this.bless = bless;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getApiTime() {
            return apiTime;
        }

        public void setApiTime(String apiTime) {
            this.apiTime = apiTime;
        }

        public String getBackTime() {
            return backTime;
        }

        public void setBackTime(String backTime) {
            this.backTime = backTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getBizCreateTime() {
            return bizCreateTime;
        }

        public void setBizCreateTime(String bizCreateTime) {
            this.bizCreateTime = bizCreateTime;
        }

        public Object getBizCompleteTime() {
            return bizCompleteTime;
        }

        public void setBizCompleteTime(Object bizCompleteTime) {
            this.bizCompleteTime = bizCompleteTime;
        }

        public Object getBizErrorMsg() {
            return bizErrorMsg;
        }

        /**
         * Takes any Object, null included. Unlike msg on the outer model it is not typed as
         * String, so turning it into text relies on the held object's toString.
         */
        public void setBizErrorMsg(Object bizErrorMsg) {
            this.bizErrorMsg = bizErrorMsg;
        }

        public String getCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(String checkFlag) {
            this.checkFlag = checkFlag;
        }

        public Object getCheckdate() {
            return checkdate;
        }

        public void setCheckdate(Object checkdate) {
            this.checkdate = checkdate;
        }

        public String getCoinSynStatus() {
            return coinSynStatus;
        }

        public void setCoinSynStatus(String coinSynStatus) {
            this.coinSynStatus = coinSynStatus;
        }

        public String getPfromType() {
            return pfromType;
        }

        public void setPfromType(String pfromType) {
            this.pfromType = pfromType;
        }
    }
}
