// Stand-in for the JOSE library's AES/GCM fallback for platforms without the JCA GCM classes (a renamed JOSE/JWT library, not served): no such platform here.
package crypto.jwe;

import javax.crypto.SecretKey;

import jose.JoseException;

public class AesGcmFallback {

    public static byte[] decrypt(SecretKey key, byte[] iv, byte[] ciphertext, byte[] aad, byte[] tag) throws JoseException {
        throw new JoseException("AES/GCM is not available on this platform");
    }
}
