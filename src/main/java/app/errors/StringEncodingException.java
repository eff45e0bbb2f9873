/*
 * Checked exception that carries only a message, with no cause.
 */
package app.errors;

public class StringEncodingException extends Exception {
    public StringEncodingException(final String message) {
        super(message);
    }
}
