// Stand-in for the JOSE library's key length exception (a renamed JOSE/JWT library, not served).
package jose;

public class InvalidKeyLengthException extends JoseException {

    public InvalidKeyLengthException(String message) {
        super(message);
    }
}
