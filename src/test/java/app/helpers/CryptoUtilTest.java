/*
 * Checks that encrypt changes the text, that the same key restores it, and that another key does
 * not.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptoUtilTest {

    @Test
    public void decryptUndoesEncryptOnlyWithTheSameKey() throws Exception {
        String url = "http://127.0.0.1:18457/dpstatus/api.php";
        String sealed = CryptoUtil.encrypt("com.ralvatro.dpstatus", url);
        assertNotEquals(url, sealed);
        assertEquals(url, CryptoUtil.decrypt("com.ralvatro.dpstatus", sealed));
        String other;
        // A wrong key may throw or may yield other text; a throw becomes null, and either way the
        // result must differ.
        try {
            other = CryptoUtil.decrypt("YourSecKey", sealed);
        } catch (Exception e) {
            other = null;
        }
        assertNotEquals(url, other);
    }
}
