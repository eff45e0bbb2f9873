/*
 * Decrypts AES-CBC content only after an HMAC check passes, in two forms. decryptCbcHmac gets MAC
 * and AES keys from one key through ContentKeys and authenticates the AAD, IV, ciphertext and the
 * AAD bit length. decryptEcdhCbc derives separate MAC and encryption keys from the header's
 * encryption method and its optional "epu"/"epv" values. It authenticates the dot-joined base64url
 * header, encrypted key, IV and ciphertext. Both compare tags in constant time and throw
 * JoseException on a mismatch. Both then use decryptAesCbc, which builds the cipher through
 * CipherFactory.
 */
package crypto.jwe;

import java.nio.ByteBuffer;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.codec.Charsets;
import app.codec.UrlSafeBase64Value;
import crypto.ConstantTime;
import jose.JoseException;
import jose.JweObject;

/**
 * Cbc Hmac Decryption.
 */
public class CbcHmacDecryption {
    private static Cipher createAesCbcCipher(SecretKey key, boolean encrypt, byte[] iv, Provider cryptoProvider)
            throws JoseException {
        try {
            Cipher cipher = CipherFactory.getCipher("AES/CBC/PKCS5Padding", cryptoProvider);
            // Only the encoded bytes are kept, rewrapped as an AES key spec whatever algorithm
            // name the incoming key carried.
            SecretKeySpec aesKey = new SecretKeySpec(key.getEncoded(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            if (encrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
            }
            return cipher;
        } catch (Exception e) {
            // Any setup error, such as an IV of the wrong length, is rethrown as JoseException
            // with the cause kept.
            throw new JoseException(e.getMessage(), e);
        }
    }

    public static byte[] decryptCbcHmac(SecretKey keyBytes,
                                 byte[] iv, byte[] ciphertext, byte[] aad, byte[] originalTag,
                                 Provider cryptoProvider, Provider macProvider)
            throws JoseException
    {
        ContentKeys keys = new ContentKeys(keyBytes);
        byte[] aadLength = EncodingUtils.encodeAadLength(aad);
        // The buffer is sized to the exact sum, so the array is aad, iv, ciphertext and the length
        // in that order; 5 bytes of AAD, a 16-byte IV and 32 bytes of ciphertext give 61 bytes,
        // including the 8-byte length.
        byte[] mac_input = ByteBuffer.allocate(aad.length + iv.length + ciphertext.length + aadLength.length).put(aad).put(iv).put(ciphertext).put(aadLength).array();

        byte[] computedMac = HmacUtil.compute(keys.getMacKey(), mac_input, macProvider);
        // Only the first getTruncatedMacByteLength bytes of the full HMAC are kept and compared
        // with the received tag.
        byte[] tag = Arrays.copyOf(computedMac, keys.getTruncatedMacByteLength());

        // Decryption runs only after this check, so altered input never reaches the cipher.
        if (!ConstantTime.constantTimeEquals(tag, originalTag)) {
            throw new JoseException("MAC check failed");
        }

        return decryptAesCbc(keys.getAesKey(), iv, ciphertext, cryptoProvider);
    }


    public static byte[] decryptEcdhCbc(JweObject header, SecretKey keyMaterial,
                                 UrlSafeBase64Value encryptedCek,
                                 UrlSafeBase64Value iv,
                                 UrlSafeBase64Value ciphertext,
                                 UrlSafeBase64Value tag,
                                 Provider cryptoProvider,
                                 Provider macProvider)
            throws JoseException
    {
        // Each value is decoded only when the header holds it as a String; otherwise null goes to
        // key derivation.
        byte[] apu = header.getCustomParam("epu") instanceof String ? new UrlSafeBase64Value((String)header.getCustomParam("epu")).decode(): null;
        byte[] apv = header.getCustomParam("epv") instanceof String ? new UrlSafeBase64Value((String)header.getCustomParam("epv")).decode(): null;
        SecretKey macKey = ContentKeyDeriver.deriveMacKey(keyMaterial, header.getEncryptionMethod(), apu, apv);

        // Here the MAC covers the serialized text up to the ciphertext rather than raw bytes, and
        // the full MAC is compared with no truncation.
        byte[] macInput = (header.toBase64Url().toString() + "." + encryptedCek.toString() + "." + iv.toString() + "." + ciphertext.toString()).getBytes(Charsets.UTF8);

        byte[] computedMac = HmacUtil.compute(macKey, macInput, macProvider);

        if (!ConstantTime.constantTimeEquals(tag.decode(), computedMac))
        {
            throw new JoseException("MAC check failed");
        }

        SecretKey derivedKeyMaterial = ContentKeyDeriver.deriveEncryptionKey(keyMaterial, header.getEncryptionMethod(), apu, apv);
        return decryptAesCbc(derivedKeyMaterial, iv.decode(), ciphertext.decode(), cryptoProvider);
    }

    public static byte[] decryptAesCbc(SecretKey contentKey, byte[] iv, byte[] ciphertext, Provider cryptoProvider)
            throws JoseException {

        Cipher cipher = createAesCbcCipher(contentKey, false, iv, cryptoProvider);
        try {
            // PKCS5 padding is removed here; a padding or key error becomes JoseException.
            return cipher.doFinal(ciphertext);
        } catch (Exception e) {
            throw new JoseException(e.getMessage(), e);
        }
    }
}
