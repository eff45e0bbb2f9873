/*
 * Singleton value encoder that writes a Boolean through the ValueWriter passed as context;
 * JsonEncoderBuilder registers it for Boolean.
 */
package encoder;

import java.io.IOException;

import encoding.ValueEncoder;
import encoding.ValueWriter;

final class BooleanEncoder implements ValueEncoder
{
	private static final BooleanEncoder INSTANCE = new BooleanEncoder();

	private BooleanEncoder()
	{
	}

	public static ValueEncoder<Boolean> getInstance()
	{
		return INSTANCE;
	}

	public void
	encode(
		Object value,
		Object valueEncoderContext)
	throws IOException
	{
		((ValueWriter)
		valueEncoderContext).writeBoolean((Boolean) value);
	}
}
