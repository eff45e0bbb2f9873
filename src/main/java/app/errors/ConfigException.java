/*
 * Checked exception that carries only a message, with no cause.
 */
package app.errors;

public class ConfigException extends Exception {
    public ConfigException(final String message) {
        super(message);
    }
}
