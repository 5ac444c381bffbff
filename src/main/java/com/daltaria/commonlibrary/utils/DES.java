package com.daltaria.commonlibrary.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES encryption (CBC, PKCS5 padding) with the app's key, for texts written to log files.
 */
public class DES {

    private static final String KEY = "xq7Lm2Ra";
    private static final byte[] IV = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xab, (byte) 0xcd, (byte) 0xef};
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The text encrypted and written as Base64 (no line breaks).
     */
    public static String encryptDES(String text) {
        try {
            DESKeySpec keySpec = new DESKeySpec(KEY.getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec),
                    new IvParameterSpec(IV));
            byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
