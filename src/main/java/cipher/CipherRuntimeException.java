/*
 * Unchecked base for the cipher runtime exceptions; its one constructor takes a message.
 */
package cipher;

public class CipherRuntimeException extends RuntimeException {
    public CipherRuntimeException(String message) {
        super(message);
    }
}
