// Stand-in for the data-encoder library's value encoder (a renamed Firebase encoders library, not served).
package encoding;

import java.io.IOException;

/**
 * Writes a value through the ValueWriter it is given as context.
 */
public interface ValueEncoder<T> {

    void encode(T value, Object context) throws IOException;
}
