// Stand-in for the JOSE library's table of content encryption methods by key length (a renamed JOSE/JWT library, not served).
package crypto.jwe;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jose.ContentEncryptionAlgorithm;

public class EncryptionMethodSupport {

    public static final Set<ContentEncryptionAlgorithm> SUPPORTED_ENCRYPTION_METHODS =
            Collections.unmodifiableSet(EnumSet.allOf(ContentEncryptionAlgorithm.class));

    /**
     * Key length in bits to the methods that take a key of that length.
     */
    public static final Map<Integer, Set<ContentEncryptionAlgorithm>> ENCRYPTION_METHODS_BY_KEY_BITS = new HashMap<>();

    static {
        for (ContentEncryptionAlgorithm method : SUPPORTED_ENCRYPTION_METHODS) {
            Set<ContentEncryptionAlgorithm> methods = ENCRYPTION_METHODS_BY_KEY_BITS.get(method.keyBitLength());
            if (methods == null) {
                methods = new LinkedHashSet<>();
                ENCRYPTION_METHODS_BY_KEY_BITS.put(method.keyBitLength(), methods);
            }
            methods.add(method);
        }
    }
}
