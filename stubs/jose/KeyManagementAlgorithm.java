// Stand-in for the JOSE library's JWE key management algorithms (a renamed JOSE/JWT library, not served).
package jose;

public enum KeyManagementAlgorithm {
    DIRECT
}
