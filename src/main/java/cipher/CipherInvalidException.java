/*
 * Unchecked subtype of CipherStateException whose only constructor takes a message.
 */
package cipher;

public class CipherInvalidException extends CipherStateException {
    public CipherInvalidException(String message) {
        super(message);
    }
}
