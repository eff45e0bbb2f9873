// Stand-in for the JOSE library's HMAC helper (a renamed JOSE/JWT library, not served).
package crypto.jwe;

import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

import jose.JoseException;

public class HmacUtil {

    /**
     * The MAC algorithm is the key's; a null provider means the default one.
     */
    public static byte[] compute(SecretKey key, byte[] message, Provider provider) throws JoseException {
        try {
            Mac mac = provider == null ? Mac.getInstance(key.getAlgorithm()) : Mac.getInstance(key.getAlgorithm(), provider);
            mac.init(key);
            return mac.doFinal(message);
        } catch (Exception e) {
            throw new JoseException("Couldn't compute HMAC: " + e.getMessage(), e);
        }
    }
}
