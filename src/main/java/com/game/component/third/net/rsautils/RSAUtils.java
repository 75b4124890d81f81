/*
 * Reads a PEM public key into a PublicKey and uses it to RSA-encrypt bytes into Base64 text. Both
 * methods swallow errors and return null or an empty string, so callers check for those values
 * instead of catching exceptions.
 */
package com.game.component.third.net.rsautils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key, for sending the AES key.
 */
public final class RSAUtils {

    private RSAUtils() {
    }

    /** Reads a PEM "PUBLIC KEY" block; null when it can't be read. */
    public static PublicKey generatePublicKey(String pem) {
        try {
            String body = pem.replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    /** RSA/PKCS#1 then Base64; "" when it can't be done, which means "don't sign". */
    public static String encryptToBase64(byte[] data, PublicKey key) {
        // A null key, such as one from a failed generatePublicKey, returns the empty string here
        // without touching the cipher.
        if (key == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
