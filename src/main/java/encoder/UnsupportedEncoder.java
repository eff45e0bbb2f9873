/*
 * Singleton object encoder whose encode throws EncodingException naming the value's canonical
 * class.
 */
package encoder;

import encoding.EncodingException;
import encoding.ObjectEncoder;

// Fallback used when no encoder is registered for a type
final class UnsupportedEncoder implements ObjectEncoder
{
	private static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

	private UnsupportedEncoder()
	{
	}

	public static ObjectEncoder<Object> getInstance()
	{
		return INSTANCE;
	}

	public void
	encode(
		Object obj,
		Object encoderContext)
	{
		// The message carries the canonical class name, such as java.util.UUID; a null obj throws
		// NullPointerException from getClass instead.
		throw
		new EncodingException(
			"Couldn't find encoder for type " +
			obj.getClass().getCanonicalName());
	}
}
