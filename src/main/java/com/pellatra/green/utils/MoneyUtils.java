package com.pellatra.green.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts between fen (integer strings, as the server keeps them) and yuan (two decimals).
 */
public class MoneyUtils {

    /** "1250" → "12.50". */
    public static String fen2yuan(String fen) {
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** "12.5" → "1250"; digits past the fen are dropped. */
    public static String yuan2fen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.DOWN).toPlainString();
    }
}
