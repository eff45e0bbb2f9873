/*
 * Checked exception that carries only a message, with no cause.
 */
package app.errors;

public class ValidationException extends Exception {
    public ValidationException(final String message) {
        super(message);
    }
}
