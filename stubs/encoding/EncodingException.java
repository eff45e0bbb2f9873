// Stand-in for the data-encoder library's exception (a renamed Firebase encoders library, not served).
package encoding;

public class EncodingException extends RuntimeException {

    public EncodingException(String message) {
        super(message);
    }
}
