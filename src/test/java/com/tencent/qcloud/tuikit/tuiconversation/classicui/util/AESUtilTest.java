/*
 * Checks that AESUtil.encrypt turns red-packet request parameters into a different, non-null
 * string and that AESUtil.decrypt gives back the exact text, Chinese characters included.
 */
package com.tencent.qcloud.tuikit.tuiconversation.classicui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESUtilTest {

    @Test
    public void encryptedRedPacketParametersDecryptBackToTheText() {
        String params = "walletId=7&chatMode=1&cnyAcount=100&num=1&payPwd=123456&bless=恭喜发财";
        String secret = AESUtil.encrypt(params);
        assertNotNull(secret);
        assertNotEquals(params, secret);
        assertEquals(params, AESUtil.decrypt(secret));
    }
}
