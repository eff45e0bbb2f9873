/*
 * Decrypts AES-GCM content with a JCA "AES/GCM/NoPadding" cipher: the AAD is fed first, then the
 * ciphertext with the authentication tag appended. That appended layout is what the JCA GCM cipher
 * expects when it checks the tag. A provider passed by the caller is used when present, otherwise
 * the default lookup. If GCM classes are missing at runtime, the work goes to AesGcmFallback.
 * Setup and authentication failures become JoseException.
 */
package crypto.jwe;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import app.codec.AesKeys;
import app.codec.BitUtils;
import jose.JoseException;

/**
 *
 * Aes Gcm Decryption.
 */
public class AesGcmDecryption {
    public static byte[] decryptAesGcm(SecretKey keyMaterial, byte[] iv, byte[] ciphertext, byte[] aad, byte[] tag, Provider provider) throws JoseException {
        // The key is rewrapped with the AES algorithm name before the cipher sees it.
        SecretKey key = AesKeys.withAesAlgorithm(keyMaterial);
        Cipher cipher;
        try {
            if (provider != null) {
                cipher = Cipher.getInstance("AES/GCM/NoPadding", provider);
            } else {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
            }
            // 128 is the tag length in bits, so the tag passed in is expected to be 16 bytes.
            GCMParameterSpec parameterSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, key, parameterSpec);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new JoseException("Couldn't create AES/GCM/NoPadding cipher: " + e.getMessage(), e);
        } catch (NoClassDefFoundError e) {
            // GCM classes unavailable on this platform
            return AesGcmFallback.decrypt(key, iv, ciphertext, aad, tag);
        }
        // The AAD must be given before doFinal, because GCM authenticates it ahead of the
        // ciphertext.
        cipher.updateAAD(aad);
        try {
            byte[] ciphertextAndTag = BitUtils.concat(ciphertext, tag);
            // A wrong key, IV, AAD or tag fails the tag check here; JCA reports that as a
            // BadPaddingException, which is rethrown below as JoseException.
            byte[] plaintext = cipher.doFinal(ciphertextAndTag);
            return plaintext;
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new JoseException("AES/GCM/NoPadding decryption failed: " + e.getMessage(), e);
        }
    }
}
