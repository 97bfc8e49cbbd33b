// Stand-in for the Play Licensing (LVL) AESObfuscator: hides stored licence values with AES.
// A stand-in, written for this build.
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values with AES/CBC under a key derived (PBKDF2) from the application id and device
 * id with the given salt, so stored values are tied to this app on this device. Each value is
 * bound to the key it is stored under.
 */
public class AESObfuscator {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String MARK = "lvl-stand-in|";
    private static final int ITERATIONS = 1024;

    private final SecretKeySpec secret;
    private final IvParameterSpec iv;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        try {
            char[] password = (applicationId + deviceId).toCharArray();
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password, salt, ITERATIONS, 384))
                    .getEncoded();
            secret = new SecretKeySpec(Arrays.copyOfRange(derived, 0, 32), "AES");
            iv = new IvParameterSpec(Arrays.copyOfRange(derived, 32, 48));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No PBKDF2/AES on this platform", e);
        }
    }

    /** Returns the encrypted, Base64-encoded form of {@code original} stored under {@code key}. */
    public String obfuscate(String original, String key) {
        if (original == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, secret, iv);
            byte[] plain = (MARK + key + original).getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot obfuscate", e);
        }
    }

    /**
     * Reverses {@link #obfuscate}. Throws when the text was not made by this obfuscator for this
     * key (other device, other app, tampered value).
     */
    public String unobfuscate(String obfuscated, String key) throws GeneralSecurityException {
        if (obfuscated == null) {
            return null;
        }
        byte[] encrypted;
        try {
            encrypted = Base64.decode(obfuscated, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Not Base64: " + e.getMessage());
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, secret, iv);
        String plain = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        String header = MARK + key;
        if (!plain.startsWith(header)) {
            throw new GeneralSecurityException("Value was stored under another key");
        }
        return plain.substring(header.length());
    }
}
