/*
 * Checked base of the cipher exceptions, with an optional message; getCause reads this class's own
 * cause field, not the inherited one.
 */
package cipher;

public class CipherCheckedException extends Exception {
    private Throwable cause;

    public CipherCheckedException() {
    }

    public CipherCheckedException(String message) {
        super(message);
    }


    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
