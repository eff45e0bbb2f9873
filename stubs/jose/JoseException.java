// Stand-in for the JOSE library's base exception (a renamed JOSE/JWT library, not served).
package jose;

public class JoseException extends Exception {

    public JoseException(String message) {
        super(message);
    }

    public JoseException(String message, Throwable cause) {
        super(message, cause);
    }
}
