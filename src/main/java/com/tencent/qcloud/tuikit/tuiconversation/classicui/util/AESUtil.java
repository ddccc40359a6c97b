/*
 * Converts between byte arrays and hex text, and encrypts or decrypts strings with AES in CBC mode
 * using the key and IV held in the class, both read as UTF-8. encrypt returns the ciphertext as
 * Base64 without line breaks, and decrypt expects that same form, so the two round-trip a string.
 * Both crypto methods catch every exception, print it and return null.
 */
package com.tencent.qcloud.tuikit.tuiconversation.classicui.util;

import android.util.Base64;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    // key
    private static final String key = "AES_KEY_16_BYTES";
    // initialization vector
    private static final String iv = "AES_IV__16_BYTES";

    /**
     * byte数组转hex
     */
    public static String byte2HexStr(byte[] bytes) {
        String string = "";
        // Each byte is masked with 0xFF so negative bytes do not sign-extend, and single-digit
        // results get a leading zero; for example -1 gives ff and 10 gives 0a. An empty array
        // yields an empty string.
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() == 1) {
                string += "0" + hexString;
            } else {
                string += hexString;
            }
        }
        return string;
    }

    /**
     * hex字符串转byte数组
     */
    public static byte[] hexStr2Bytes(String hexString) {
        // Spaces are removed and letters upper-cased before parsing, so "0a 1B" reads as the bytes
        // 0x0A and 0x1B.
        hexString = hexString.trim().replace(" ", "").toUpperCase(Locale.US);
        // Integer division drops a trailing odd character: "0A1" gives the single byte 0x0A.
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];
        int high = 0;
        int low = 0;

        for (int i = 0; i < len; i++) {
            // Each character is decoded as one hex digit; a non-hex character makes Integer.decode
            // throw NumberFormatException, which is not caught here.
            high = Integer.decode("0x" + hexString.substring(i * 2, i * 2 + 1));
            low = Integer.decode("0x" + hexString.substring(i * 2 + 1, i * 2 + 2));
            bytes[i] = (byte) ((high << 4 | low) & 0x00ff);
        }
        return bytes;
    }

    /**
     * 对字符串加密
     */
    public static String encrypt(String orig) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");//"Algorithm/mode/complement mode"
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            // The plaintext bytes come from the platform default charset, and decrypt rebuilds the
            // string the same way.
            byte[] encrypted = cipher.doFinal(orig.getBytes());
            byte[] encode = Base64.encode(encrypted, Base64.NO_WRAP);
            return new String(encode);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Callers must handle null, which is also what a null input produces.
            return null;
        }
    }

    /**
     * 对字符串解密
     */
    public static String decrypt(String str) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            // Input that is not valid Base64, or ciphertext whose padding fails under this key,
            // ends in the catch block and returns null.
            byte[] encrypted = Base64.decode(str, Base64.NO_WRAP);
            //先用base64解密
            byte[] original = cipher.doFinal(encrypted);
            //解密
            return new String(original);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
