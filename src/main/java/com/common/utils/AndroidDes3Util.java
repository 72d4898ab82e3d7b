package com.common.utils;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The 3DES (DESede/CBC/PKCS5Padding) encoding the login, SMS-code and wallet requests send.
 * A key string is turned into the 24 key bytes by its UTF-8 bytes, cut at 24 or padded with
 * zero bytes; the IV is fixed. The cipher text travels as one-line Base64. Callers wrap the result
 * in one random character on each side, which the receiver strips before decode.
 *
 * The SMS-code token (geSendCodeDES) encodes "phone=PHONE&ts=TS" with
 * SEND_CODE_KEY; the receiver decodes it with the same key and compares both values with the
 * phone and ts fields of the request.
 */
public class AndroidDes3Util {

    /**
     * Key of the SMS-code token; no other key for it exists in the app.
     */
    public static final String SEND_CODE_KEY = "dlg_send_code_des3_key_0";

    private static final String IV = "01234567";
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    private static final String CHARSET = "UTF-8";
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Encrypts plainText with secretKey; null when encryption fails.
     */
    public static String encode(String plainText, String secretKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(secretKey), new IvParameterSpec(IV.getBytes(CHARSET)));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(CHARSET));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encode (without the random wrapping characters); null when the text does not
     * decrypt with secretKey.
     */
    public static String decode(String encryptText, String secretKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(secretKey), new IvParameterSpec(IV.getBytes(CHARSET)));
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
            return new String(decrypted, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The token sent as vcode with a request for an SMS or voice code: phone and timestamp
     * (seconds, the same value sent as ts) encoded with SEND_CODE_KEY.
     */
    public static String geSendCodeDES(Context context, String phone, String timestamp) {
        return encode("phone=" + phone + "&ts=" + timestamp, SEND_CODE_KEY);
    }

    /**
     * count random letters and digits.
     */
    public static String getRandomChar(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    private static SecretKey key(String secretKey) throws Exception {
        byte[] keyBytes = Arrays.copyOf(secretKey.getBytes(CHARSET), 24);
        return SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(keyBytes));
    }
}
