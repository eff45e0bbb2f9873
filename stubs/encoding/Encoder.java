// Stand-in for the data-encoder library's encoder contract (a renamed Firebase encoders library, not served).
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface Encoder {

    void encode(Object obj, Writer writer) throws IOException;

    String encodeToString(Object obj);
}
