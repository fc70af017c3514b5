/*
 * Encrypts text to Base64 and decrypts it back; both directions get their cipher from cipher(), so
 * only the same key string reverses a result.
 */
package app.helpers;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES with a key made from the SHA-256 of the given key string; the cipher text travels as Base64.
public class CryptoUtil {

    public static String encrypt(String key, String text) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws Exception {
        // Trimming drops surrounding whitespace, such as a trailing newline, before the Base64
        // decoding.
        byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text.trim(), Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The first 16 of the 32 digest bytes make a 128-bit AES key, and no IV is used, so the
        // key string alone is enough to decrypt.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
        return cipher;
    }
}
