// Stand-in for the data-encoder library's value context (a renamed Firebase encoders library, not served).
package encoding;

import java.io.IOException;

public interface ValueWriter {

    ValueWriter writeString(String value) throws IOException;

    ValueWriter writeBoolean(boolean value) throws IOException;
}
