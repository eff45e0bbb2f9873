// Stand-in for the JOSE library's AES-CBC-HMAC composite key (a renamed JOSE/JWT library, not served): the key's first half is the MAC key, the second half the AES key.
package crypto.jwe;

import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import jose.JoseException;

public class ContentKeys {

    private final SecretKey macKey;
    private final SecretKey aesKey;
    private final int truncatedMacByteLength;

    /**
     * A 32, 48 or 64 byte key gives HMAC-SHA-256, 384 or 512, whose tag is cut to half the key.
     */
    public ContentKeys(SecretKey key) throws JoseException {
        byte[] bytes = key.getEncoded();
        if (bytes.length != 32 && bytes.length != 48 && bytes.length != 64) {
            throw new JoseException("Unsupported AES/CBC/HMAC key length: " + bytes.length * 8 + " bits");
        }
        int half = bytes.length / 2;
        macKey = new SecretKeySpec(Arrays.copyOf(bytes, half), "HmacSHA" + half * 16);
        aesKey = new SecretKeySpec(Arrays.copyOfRange(bytes, half, bytes.length), "AES");
        truncatedMacByteLength = half;
    }

    public SecretKey getMacKey() {
        return macKey;
    }

    public SecretKey getAesKey() {
        return aesKey;
    }

    public int getTruncatedMacByteLength() {
        return truncatedMacByteLength;
    }
}
