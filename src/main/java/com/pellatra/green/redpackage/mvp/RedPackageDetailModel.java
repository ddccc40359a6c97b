/*
 * Holds a response made of an int code, a message and one data record, which in turn carries a
 * list of per-entry records. RedPackageDetailPresenter receives one instance per request from
 * DataManager, keeps it, and branches on getCode once the stream completes, passing the whole
 * instance to the view for some codes. These classes only store and return values: no accessor
 * parses, copies or validates anything.
 */
package com.pellatra.green.redpackage.mvp;

import java.util.List;

public class RedPackageDetailModel {

    /**
     * Read by the presenter's isCodeSuccess, where 200 and 201 count as success, 601 forces a
     * fresh login, and any other value shows msg as an error. An unset code reads 0 and so falls
     * into that last branch.
     */
    private int code;
    /**
     * Shown in a toast on code 201 and passed to onError for any code other than 200, 201 or 601,
     * so it may be null there if the response never set it.
     */
    private String msg;
    /**
     * Null until setData runs. The view gets this same reference through getData, with no copy
     * made.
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
     * Static nested, so it can be built on its own. Record-level fields sit here, and the
     * per-entry records live in redPackageDetails.
     */
    public static class DataDTO {

        private String id;
        private String uid;
        private Object nick;
        private Object avatar;
        private String walletId;
        private Object imOrderId;
        private String chatMode;
        private String chatBizid;
        private String cnyAcount;
        private String redMode;
        private String redStatus;
        /**
         * num and acceptNum are unchecked ints that default to 0. Nothing here ties acceptNum to
         * num or to the size of redPackageDetails, so a caller should not assume they match.
         */
        private int num;
        private int acceptNum;
        private String covers;
        private String bless;
        private String paytype;
        private String createTime;
        private String updateTime;
        /**
         * Null when never set, so code that loops over it must check for null first.
         * getRedPackageDetails returns the stored list itself, so adding or removing items changes
         * what every holder of this record sees.
         */
        private List<RedPackageDetailsDTO> redPackageDetails;
        private String pfromType;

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

        public void setAcceptNum(int acceptNum) {
            this.acceptNum = acceptNum;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public List<RedPackageDetailsDTO> getRedPackageDetails() {
            return redPackageDetails;
        }

        /**
         * Stores the given list by reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setRedPackageDetails(List<RedPackageDetailsDTO> redPackageDetails) {
            this.redPackageDetails = redPackageDetails;
        }

        public String getPfromType() {
            return pfromType;
        }

        public void setPfromType(String pfromType) {
            this.pfromType = pfromType;
        }

        /**
         * Static nested inside DataDTO, with one instance per element of redPackageDetails. In
         * GrabRedpacketModel.DataDTO, uid, sendUid, cny and grabTime are Objects, while here they
         * are Strings, so moving values between the two classes needs a cast or conversion.
         */
        public static class RedPackageDetailsDTO {

            private String rid;
            private String uid;
            private Object nick;
            private Object avatar;
            private String sendUid;
            private String chatBizid;
            private String sendWalletId;
            private String walletId;
            private String cnyAcount;
            private String randomid;
            private String chatMode;
            /**
             * The amount is a String, so totals across entries need parsing. Nothing here checks
             * it against cnyAcount, either in this entry or in DataDTO.
             */
            private String cny;
            /**
             * A free String rather than an enum, so compare it with equals, since == would test
             * reference identity.
             */
            private String grepStatus;
            /**
             * Kept as an unparsed String. Sorting entries by it as text is only chronological if
             * every value shares one fixed-width format.
             */
            private String grabTime;

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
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

            public String getSendUid() {
                return sendUid;
            }

            public void setSendUid(String sendUid) {
                this.sendUid = sendUid;
            }

            public String getChatBizid() {
                return chatBizid;
            }

            public void setChatBizid(String chatBizid) {
                this.chatBizid = chatBizid;
            }

            public String getSendWalletId() {
                return sendWalletId;
            }

            public void setSendWalletId(String sendWalletId) {
                this.sendWalletId = sendWalletId;
            }

            public String getWalletId() {
                return walletId;
            }

            public void setWalletId(String walletId) {
                this.walletId = walletId;
            }

            public String getCnyAcount() {
                return cnyAcount;
            }

            public void setCnyAcount(String cnyAcount) {
                this.cnyAcount = cnyAcount;
            }

            public String getRandomid() {
                return randomid;
            }

            public void setRandomid(String randomid) {
                this.randomid = randomid;
            }

            public String getChatMode() {
                return chatMode;
            }

            public void setChatMode(String chatMode) {
                this.chatMode = chatMode;
            }

            public String getCny() {
                return cny;
            }

            public void setCny(String cny) {
                this.cny = cny;
            }

            public String getGrepStatus() {
                return grepStatus;
            }

            public void setGrepStatus(String grepStatus) {
                this.grepStatus = grepStatus;
            }

            public String getGrabTime() {
                return grabTime;
            }

            public void setGrabTime(String grabTime) {
                this.grabTime = grabTime;
            }
        }
    }
}
