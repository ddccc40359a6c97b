/*
 * Parses the user's bound USDT addresses into a status code, a message and a list of entries. Each
 * entry has an id and an address. There are only getters, so values come only from deserialising
 * the response.
 */
package com.pellatra.green.wallet.usdt.mvp;

import java.util.List;

/**
 * Response of listUSDTByUser: data = [USDT address].
 */
public class UsdtModel {

    private int code;
    private String msg;
    /**
     * Null when the JSON has no data; an empty array instead gives an empty list.
     */
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UsdtModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataDTO {

        /**
         * Each id is paired with the address next to it; both are null if missing from that entry.
         */
        private String usdtId;
        private String usdtAddress;

        public String getUsdtId() {
            return usdtId;
        }

        public String getUsdtAddress() {
            return usdtAddress;
        }
    }
}
