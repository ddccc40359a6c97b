package com.pellatra.green.certification.req;

/**
 * Request body for submitting real-name information. cardId is left null (and so omitted from the
 * JSON) on a first submission.
 */
public class CommitRealInfoReq {

    private String cardId;
    private String realName;
    private String cardNo;
    private String cardFront;
    private String cardBack;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }
}
