/*
 * Singleton value encoder that casts the value to String and writes it through the ValueWriter
 * context; JsonEncoderBuilder registers it for String.
 */
package encoder;

import java.io.IOException;

import encoding.ValueEncoder;
import encoding.ValueWriter;

final class StringEncoder implements ValueEncoder
{
	private static final StringEncoder INSTANCE = new StringEncoder();

	private StringEncoder()
	{
	}

	public static ValueEncoder<String> getInstance()
	{
		return INSTANCE;
	}

	public void
	encode(
		Object value,
		Object valueEncoderContext)
	throws IOException
	{
		((ValueWriter) valueEncoderContext).writeString((String) value);
	}
}
