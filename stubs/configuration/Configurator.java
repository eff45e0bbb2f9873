// Stand-in for the data-encoder library's encoder registry (a renamed Firebase encoders library, not served).
package configuration;

import encoding.ObjectEncoder;

public interface Configurator<T extends Configurator<T>> {

    <U> T registerObjectEncoder(Class<U> type, ObjectEncoder<? super U> encoder);
}
