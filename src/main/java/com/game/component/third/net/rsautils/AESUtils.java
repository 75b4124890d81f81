/*
 * Holds one random AES key per process and uses it to turn text into Base64 ciphertext and back.
 * encrypt and decrypt only convert between text and bytes, while run does the cipher work and
 * turns any cipher error into an IOException.
 */
package com.game.component.third.net.rsautils;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The process's AES key, and the body encryption done with it (AES/ECB/PKCS5, Base64 text).
 */
public final class AESUtils {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Volatile and written only inside the synchronized getAESKey, so once it is made, every later
     * call on any thread gets the same key.
     */
    private static volatile String aesKey;

    private AESUtils() {
    }

    /** A random 16-character key, made once per process. */
    public static synchronized String getAESKey() {
        if (aesKey == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(16);
            for (int i = 0; i < 16; i++) {
                // There are 62 characters and 16 draws, and each character is one UTF-8 byte, so
                // the key is 16 bytes long, the AES-128 size that run needs.
                sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
            }
            aesKey = sb.toString();
        }
        return aesKey;
    }

    public static String encrypt(String plain, String key) throws IOException {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String encoded, String key) throws IOException {
        return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, String key, byte[] input) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The raw key is the UTF-8 bytes of the key string, so it must be 16, 24 or 32 bytes
            // long; any other length makes init throw, and the caller gets an IOException.
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IOException("AES failed", e);
        }
    }
}
