package com.pellatra.green.utils;

/**
 * Amounts of the wallet lists: fen as the server sends them, shown in yuan.
 */
public class AmountUtils {

    /** Fen to yuan with two decimals; a value that is no number throws. */
    public static String changeF2Y(String fen) throws Exception {
        return MoneyUtils.fen2yuan(fen);
    }
}
