package com.iflytek.tts.TtsService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class AESHashPBEKeyTest {

    /** The stored key comes back only with its password; a wrong one is refused, not turned into another key. */
    @Test
    public void storedKeyOpensOnlyWithItsPassword() throws Exception {
        AESHashPBEKey stored = AESHashPBEKey.initializeSecrets("正确的密码".toCharArray());
        byte[] bytes = stored.serialized();
        assertArrayEquals(stored.getSecretKey().getEncoded(), AESHashPBEKey.fetchSecretBytes("正确的密码".toCharArray(), bytes));
        try {
            AESHashPBEKey.fetchSecretBytes("错误的密码".toCharArray(), bytes);
            fail("a wrong password gave a key");
        } catch (GeneralSecurityException expected) {
        }
    }
}
