/*
 * Request body for binding a bank card, filled by its setters with the card, the bank, the
 * holder's ID number, the phone, the wallet and the real name.
 */
package com.pellatra.green.wallet.bankcard.req;

/**
 * Request body for binding a bank card. cardNumber is the holder's ID card number.
 */
public class AddBankCardReq {

    private String bankCardNo;
    private String bankName;
    private String cardNumber;
    private String phone;
    /**
     * Nothing here checks the fields; any field left unset stays null.
     */
    private String walletId;
    private String realName;

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
