/*
 * Checks that AES text encrypted with one key decrypts back to the same string, including
 * non-ASCII characters. A second key gives different ciphertext, and decrypting with the wrong key
 * throws.
 */
package cn.bc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AESTest {

    @Test
    public void roundTripAndKeysDiffer() throws Exception {
        String plain = "{\"userName\":\"13800000001\",\"城市\":\"北京\"}";
        String sealed = AES.encrypt2Str(plain, "<REQUEST_AES_KEY>");
        assertEquals(plain, AES.decrypt2Str(sealed, "<REQUEST_AES_KEY>"));
        assertNotEquals(sealed, AES.encrypt2Str(plain, "<RESPONSE_AES_KEY>"));
    }

    @Test(expected = Exception.class)
    public void wrongKeyFails() throws Exception {
        // Decrypting with the other key must throw rather than return altered text.
        AES.decrypt2Str(AES.encrypt2Str("secret text", "<REQUEST_AES_KEY>"), "<RESPONSE_AES_KEY>");
    }
}
