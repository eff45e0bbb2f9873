// Stand-in for the data-encoder library's object encoder (a renamed Firebase encoders library, not served).
package encoding;

import java.io.IOException;

/**
 * Writes an object through the encoder context it is given.
 */
public interface ObjectEncoder<T> {

    void encode(T obj, Object context) throws IOException;
}
