/*
 * Checked exception that carries only a message, with no cause.
 */
package app.errors;

public class StateException extends Exception {
    public StateException(final String message) {
        super(message);
    }
}
