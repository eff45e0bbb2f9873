/*
 * Unchecked CipherRuntimeException subtype, extended by CipherInvalidException, that takes a
 * message.
 */
package cipher;

public class CipherStateException extends CipherRuntimeException {
    public CipherStateException(String message) {
        super(message);
    }
}
