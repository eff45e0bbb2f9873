// Stand-in for the JOSE library's legacy Concat KDF for AES-CBC+HMAC (a renamed JOSE/JWT library, not served): one hash round over the key, the method and the party infos.
package crypto.jwe;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import jose.ContentEncryptionAlgorithm;
import jose.JoseException;

public class ContentKeyDeriver {

    /**
     * The MAC key is the whole hash, labelled "Integrity".
     */
    public static SecretKey deriveMacKey(SecretKey key, ContentEncryptionAlgorithm enc, byte[] apu, byte[] apv)
            throws JoseException {
        byte[] hash = derive(key, enc, enc.keyBitLength(), apu, apv, "Integrity");
        return new SecretKeySpec(hash, "HmacSHA" + enc.keyBitLength());
    }

    /**
     * The AES key is the first half of the hash, labelled "Encryption".
     */
    public static SecretKey deriveEncryptionKey(SecretKey key, ContentEncryptionAlgorithm enc, byte[] apu, byte[] apv)
            throws JoseException {
        byte[] hash = derive(key, enc, enc.keyBitLength() / 2, apu, apv, "Encryption");
        return new SecretKeySpec(Arrays.copyOf(hash, enc.keyBitLength() / 16), "AES");
    }

    /**
     * SHA-256 or SHA-512 (by the method's key length) of: round 1, the key, the output length in
     * bits, the method name, each party info with its length (or a zero length), the label.
     */
    private static byte[] derive(SecretKey key, ContentEncryptionAlgorithm enc, int outputBits,
                                 byte[] apu, byte[] apv, String label) throws JoseException {
        try {
            ByteArrayOutputStream input = new ByteArrayOutputStream();
            input.write(ByteBuffer.allocate(4).putInt(1).array());
            input.write(key.getEncoded());
            input.write(ByteBuffer.allocate(4).putInt(outputBits).array());
            input.write(enc.toString().getBytes(StandardCharsets.US_ASCII));
            for (byte[] info : new byte[][]{apu, apv}) {
                input.write(ByteBuffer.allocate(4).putInt(info == null ? 0 : info.length).array());
                if (info != null) {
                    input.write(info);
                }
            }
            input.write(label.getBytes(StandardCharsets.US_ASCII));
            return MessageDigest.getInstance("SHA-" + enc.keyBitLength()).digest(input.toByteArray());
        } catch (Exception e) {
            throw new JoseException("Couldn't derive key: " + e.getMessage(), e);
        }
    }
}
