package crypto.jwe;

import java.util.Collections;
import java.util.Set;

import jca.JcaContext;
import jose.ContentEncryptionAlgorithm;
import jose.KeyManagementAlgorithm;

/**
 * Base Jwe Decrypter.
 */
abstract class BaseJweDecrypter {
    private final Set<KeyManagementAlgorithm> supportedAlgorithms;
    private final Set<ContentEncryptionAlgorithm> supportedEncryptionMethods;
    /**
     * Each decrypter owns its own JcaContext, created together with the object.
     */
    private final JcaContext jcaContext = new JcaContext();

    /**
     * Create a new Base JWE decrypter.
     *
     * @param algorithms the available JWE key management algorithms
     * @param encryptionMethods the available JWE encryption algorithms
     * @throws IllegalArgumentException if the supported algorithm or encryption method list is null
     */
    public BaseJweDecrypter(final Set<KeyManagementAlgorithm> algorithms, final Set<ContentEncryptionAlgorithm> encryptionMethods) {
        if (algorithms == null) {
            throw new IllegalArgumentException("The supported JWE algorithm set must not be null");
        }
        this.supportedAlgorithms = Collections.unmodifiableSet(algorithms);

        if (encryptionMethods == null) {
            throw new IllegalArgumentException("The supported encryption methods must not be null");
        }
        this.supportedEncryptionMethods = encryptionMethods;
    }

    /**
     * Get the context for a specific crypto implementation.
     *
     * @return the context
     */
    public JcaContext getJcaContext() {
        return jcaContext;
    }
}
