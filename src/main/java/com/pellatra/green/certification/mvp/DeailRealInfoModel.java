package com.pellatra.green.certification.mvp;

/**
 * Response of deailRealInfo: the user's last real-name submission.
 */
public class DeailRealInfoModel {

    private int code;
    private String msg;
    /**
     * Null when the user has never submitted real-name information.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DeailRealInfoModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String cardId;
        private String realName;
        private String cardNo;
        /**
         * Server-relative path of the front image.
         */
        private String cardFront;
        /**
         * Server-relative path of the back image.
         */
        private String cardBack;
        /**
         * "0" not reviewed yet, "2" rejected, "3" invalid; other values show nothing.
         */
        private String status;
        /**
         * Review remark shown when status is "2". May be null.
         */
        private String applyInfo;

        public String getCardId() {
            return cardId;
        }

        public String getRealName() {
            return realName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardFront() {
            return cardFront;
        }

        public String getCardBack() {
            return cardBack;
        }

        public String getStatus() {
            return status;
        }

        public String getApplyInfo() {
            return applyInfo;
        }
    }
}
