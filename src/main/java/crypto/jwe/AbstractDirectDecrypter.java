package crypto.jwe;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import app.codec.BitUtils;
import jose.ContentEncryptionAlgorithm;
import jose.InvalidKeyLengthException;
import jose.KeyManagementAlgorithm;

/**
 *
 * Abstract Direct Decrypter.
 */
public abstract class AbstractDirectDecrypter extends BaseJweDecrypter {

    /**
     * The supported JWE encryption methods.
     */
    public static final Set<ContentEncryptionAlgorithm> SUPPORTED_ENCRYPTION_METHODS = EncryptionMethodSupport.SUPPORTED_ENCRYPTION_METHODS;

    /**
     * The supported JWE algorithms.
     */
    public static final Set<KeyManagementAlgorithm> SUPPORTED_ALGORITHMS;


    static {
        // Only direct key management is supported, so the shared key is itself the content
        // encryption key.
        Set<KeyManagementAlgorithm> algs = new LinkedHashSet<>();
        algs.add(KeyManagementAlgorithm.DIRECT);
        SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
    }


    private final SecretKey key;


    /**
     * Creates a new direct decrypter.
     *
     * @param key the shared symmetric key; must not be {@code null}.
     *
     * @throws InvalidKeyLengthException if the key length is not supported
     */
    protected AbstractDirectDecrypter(SecretKey key)
            throws InvalidKeyLengthException {

        // The key's bit length decides which content encryption methods are allowed. A length with
        // no entry throws InvalidKeyLengthException before the key is stored. A null key fails on
        // getEncoded.
        super(
                SUPPORTED_ALGORITHMS,
                getEncryptionMethodsForKeyBits(BitUtils.bitLength(key.getEncoded())));

        this.key = key;
    }


    /**
     * Lookup is by bits, so a 32-byte key looks up 256.
     */
    private static Set<ContentEncryptionAlgorithm> getEncryptionMethodsForKeyBits(final int keyBits)
            throws InvalidKeyLengthException {

        Set<ContentEncryptionAlgorithm> methods = EncryptionMethodSupport.ENCRYPTION_METHODS_BY_KEY_BITS.get(keyBits);

        if (methods == null) {
            throw new InvalidKeyLengthException("The Content Encryption Key length must be 128 bits (16 bytes), 192 bits (24 bytes), 256 bits (32 bytes), 384 bits (48 bytes) or 512 bites (64 bytes)");
        }
        return methods;
    }


    /**
     * Gets the shared symmetric key.
     *
     * @return The shared symmetric key.
     */
    public SecretKey getKey() {

        return key;
    }




}
