/*
 * Returns a JCA Cipher for a transformation that has not yet been initialized: it asks the given
 * provider when one is passed and uses the default lookup when it is null. Lookup exceptions pass
 * through, and the caller must still call init.
 */
package crypto.jwe;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class CipherFactory {
    public static Cipher getCipher(String transformation, Provider provider)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher;
        if (provider == null) {
            cipher = Cipher.getInstance(transformation);
        } else {
            cipher = Cipher.getInstance(transformation, provider);
        }
        return cipher;
    }
}
