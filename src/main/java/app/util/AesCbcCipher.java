package app.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.style2.PrefsStore;

/**
 * AES/CBC with a random 128-bit key made for this install and kept in the app's preferences.
 * Each message's IV is the HMAC-SHA256 of the message under that key, cut to 16 bytes and written
 * in front of the cipher text, so the same message always gives the same bytes.
 */
public class AesCbcCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String PREF_KEY = "AesCbcCipher_Key";
    private static final int IV_LENGTH = 16;

    private static SecretKeySpec key;

    private static synchronized SecretKeySpec getKey() throws Exception {
        if (key == null) {
            String stored = PrefsStore.getString(PREF_KEY);
            byte[] raw;
            if (stored != null) {
                raw = Base64.decode(stored, Base64.NO_WRAP);
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128);
                raw = generator.generateKey().getEncoded();
                PrefsStore.putString(PREF_KEY, Base64.encodeToString(raw, Base64.NO_WRAP));
            }
            key = new SecretKeySpec(raw, "AES");
        }
        return key;
    }

    /**
     * IV followed by the cipher text. Null on failure.
     */
    public static byte[] encrypt(byte[] plain) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(getKey().getEncoded(), "HmacSHA256"));
            byte[] iv = Arrays.copyOf(mac.doFinal(plain), IV_LENGTH);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain);
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encrypt. Null on failure, for example with bytes it did not make.
     */
    public static byte[] decrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
