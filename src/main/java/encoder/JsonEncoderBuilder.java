/*
 * Collects per-type encoders and options, then build returns an Encoder. On each call, that
 * Encoder creates a JsonEncoderContext from the builder's maps, fallback and null flag, and
 * encodes one object through it. String, Boolean and Date get value encoders by default. The
 * default fallback is UnsupportedEncoder, which throws. Each register method removes the type from
 * the other map, so a type sits in at most one of the two maps.
 */
package encoder;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import configuration.ConfigurationPlugin;
import configuration.Configurator;
import encoding.Encoder;
import encoding.ObjectEncoder;
import encoding.ValueEncoder;
import encoding.ValueWriter;

public final class JsonEncoderBuilder implements Configurator<JsonEncoderBuilder>
{
	private static final ObjectEncoder<Object> defaultObjectEncoder =
		UnsupportedEncoder.getInstance();
	private static final ValueEncoder<String> stringEncoder =
		StringEncoder.getInstance();
	private static final ValueEncoder<Boolean> booleanEncoder =
		BooleanEncoder.getInstance();
	private static final DateEncoder dateEncoder = new DateEncoder();
	private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap();
	private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap();
	private ObjectEncoder<Object> fallbackEncoder;
	private boolean ignoreNullValues;

	public
	JsonEncoderBuilder()
	{
		fallbackEncoder = defaultObjectEncoder;
		ignoreNullValues = false;
		registerValueEncoder(String.class, stringEncoder);
		registerValueEncoder(Boolean.class, booleanEncoder);
		registerValueEncoder(Date.class, dateEncoder);
	}


	public
	Encoder
	build() {
		return new Encoder()
		{
			@Override
			public void
			encode(
				Object obj,
				Writer writer)
			throws IOException
			{
				// A new context is built on every encode call, so calls never share a
				// JsonEncoderContext.
				JsonEncoderContext context =
				new JsonEncoderContext(
					writer,
					objectEncoders,
					valueEncoders,
					fallbackEncoder,
					ignoreNullValues);
				context.encodeObject(
						obj,
						false);
				// finish runs only after encodeObject returns; if encoding throws, finish is
				// skipped.
				context.finish();
			}

			@Override
			public
			String
			encodeToString(
				Object obj)
			{
				StringWriter stringWriter = new StringWriter();

				// Writing to a StringWriter does not fail in practice
				try {
					encode(obj, stringWriter);
				} catch (
					IOException ex) {
				}

				return stringWriter.toString();
			}
		};
	}


	public
	JsonEncoderBuilder
	configure(
		ConfigurationPlugin
			configurationPlugin)
	{
		// Hands this builder to the plugin, which may register encoders or set options on it
		// before build.
		configurationPlugin.configure(this);
		return this;
	}


	public
	JsonEncoderBuilder
	setIgnoreNullValues(
		boolean
			ignoreNullVals)
	{
		ignoreNullValues = ignoreNullVals;
		return this;
	}

	@Override
	public <T> JsonEncoderBuilder registerObjectEncoder(
		Class<T> type,
		ObjectEncoder<? super T> objEncoder) {

		// Removing the type from valueEncoders makes the latest registration win; for example,
		// registering an object encoder for String displaces the default StringEncoder.
		objectEncoders.put(type, objEncoder);
		valueEncoders.remove(type);

		return this;
	}


	public
	<T>
	JsonEncoderBuilder
	registerValueEncoder(
		Class<T> type,
		ValueEncoder<? super T> valueEncoder) {
		valueEncoders.put(type, valueEncoder);
		objectEncoders.remove(type);
		return this;
	}

	/**
	 * Writes a Date as a UTC string with milliseconds; for example, epoch zero becomes
	 * 1970-01-01T00:00:00.000Z.
	 */
	private static final class DateEncoder implements ValueEncoder
	{
		private static final DateFormat dateFormat =
			new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
				Locale.US);

		static
		{
			dateFormat.setTimeZone(
				TimeZone.getTimeZone(
					"UTC"));
		}

		public
		void
		encode(
			Date date,
			ValueWriter valueWriter)
		throws IOException
		{
			String formatted;
			// SimpleDateFormat is not thread-safe, and this static instance is shared by every
			// encoder built here, so formatting is serialized on it.
			synchronized (dateFormat) {
				formatted = dateFormat.format(date);
			}
			valueWriter.writeString(
				formatted);
		}

		@Override
		public
		void
		encode(
			Object value,
			Object valueEncoderContext)
		throws IOException
		{
			// Bridges the raw ValueEncoder signature to the typed overload; a non-Date value fails
			// here with ClassCastException.
			encode((Date) value, (ValueWriter) valueEncoderContext);

		}

    }

}
