package com.dravotor.main.app.Utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the video links the server hands out: AES/CBC/PKCS5Padding, Base64 text.
 * Key and IV are derived from the video's token:
 * key = first 16 bytes of SHA-256(token) (AES-128), IV = MD5(token) (16 bytes).
 */
public final class AES {

    private static final String TAG = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AES() {
    }

    public static SecretKeySpec generatekey(String token) {
        byte[] hash = digest("SHA-256", token);
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    public static IvParameterSpec generateVector(String token) {
        return new IvParameterSpec(digest("MD5", token));
    }

    /**
     * @param encrypted Base64 of the cipher text
     * @return the plain text, or null when it cannot be decrypted
     */
    public static String decrypt(String encrypted, SecretKeySpec key, IvParameterSpec vector) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, vector);
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "cannot decrypt", e);
            return null;
        }
    }

    /**
     * The inverse of {@link #decrypt}: Base64 (no line breaks) of the cipher text, or null.
     */
    public static String encrypt(String plain, SecretKeySpec key, IvParameterSpec vector) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, vector);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "cannot encrypt", e);
            return null;
        }
    }

    private static byte[] digest(String algorithm, String token) {
        try {
            return MessageDigest.getInstance(algorithm).digest((token == null ? "" : token).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm + " missing", e);
        }
    }
}
