// Stand-in for the data-encoder library's JSON writer context (a renamed Firebase encoders library, not served): writes one value as JSON.
package encoder;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import encoding.ObjectEncoder;
import encoding.ValueEncoder;
import encoding.ValueWriter;

final class JsonEncoderContext implements ValueWriter {

    private final JsonWriter writer;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;

    /**
     * Only whole values are written here, never named null fields, so ignoreNullValues changes
     * nothing.
     */
    JsonEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                       Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
                       boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Null, numbers, collections, arrays and maps are written directly; other values go to the
     * value encoder or object encoder registered for their class, else to the fallback. An inline
     * object is written into the JSON object already open instead of a new one.
     */
    @SuppressWarnings("unchecked")
    JsonEncoderContext encodeObject(Object value, boolean inline) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((ValueEncoder<Object>) valueEncoders.get(value.getClass())).encode(value, this);
        } else if (value instanceof Collection || value instanceof Object[]) {
            writer.beginArray();
            for (Object item : value instanceof Collection ? ((Collection<?>) value).toArray() : (Object[]) value) {
                encodeObject(item, false);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writer.name(String.valueOf(entry.getKey()));
                encodeObject(entry.getValue(), false);
            }
            writer.endObject();
        } else {
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = fallbackEncoder;
            }
            if (!inline) {
                writer.beginObject();
            }
            encoder.encode(value, this);
            if (!inline) {
                writer.endObject();
            }
        }
        return this;
    }

    @Override
    public ValueWriter writeString(String value) throws IOException {
        writer.value(value);
        return this;
    }

    @Override
    public ValueWriter writeBoolean(boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    void finish() throws IOException {
        writer.flush();
    }
}
