package com.pellatra.green.dialog;

/**
 * The withdraw account picked in {@link BankAndUSDTDialog}: type "0" a bank card, "1" a USDT
 * address (its id and address in bankCardId and bankName).
 */
public class EventBusBean {
    private String bankCardId;
    private String type;
    private String bankName;

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
