// Stand-in for the JOSE library's JWE content encryption methods (a renamed JOSE/JWT library, not served).
package jose;

public enum ContentEncryptionAlgorithm {
    A128CBC_HS256("A128CBC-HS256", 256),
    A192CBC_HS384("A192CBC-HS384", 384),
    A256CBC_HS512("A256CBC-HS512", 512),
    A128CBC_PLUS_HS256("A128CBC+HS256", 256),
    A256CBC_PLUS_HS512("A256CBC+HS512", 512),
    A128GCM("A128GCM", 128),
    A192GCM("A192GCM", 192),
    A256GCM("A256GCM", 256);

    private final String headerName;
    private final int keyBitLength;

    ContentEncryptionAlgorithm(String headerName, int keyBitLength) {
        this.headerName = headerName;
        this.keyBitLength = keyBitLength;
    }

    /**
     * The length of the content encryption key in bits.
     */
    public int keyBitLength() {
        return keyBitLength;
    }

    /**
     * Null for a name that is not listed.
     */
    public static ContentEncryptionAlgorithm forName(String name) {
        for (ContentEncryptionAlgorithm algorithm : values()) {
            if (algorithm.headerName.equals(name)) {
                return algorithm;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return headerName;
    }
}
