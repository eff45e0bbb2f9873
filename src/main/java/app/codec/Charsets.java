package app.codec;

import java.nio.charset.Charset;

/**
 * Charset constants. Only UTF-8 is supported at present.
 **/
public final class Charsets {


	/**
	 * The UTF-8 charset.
	 */
	public static final Charset UTF8 = Charset.forName("UTF-8");
}
