/*
 * Checked subtype of CipherCheckedException, built with or without a message.
 */
package cipher;

public class CipherFormatException extends CipherCheckedException {
    public CipherFormatException() {
    }

    public CipherFormatException(String message) {
        super(message);
    }
}
