package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Deflate utilities.
 */
public class DeflateUtils {


	/**
	 * Decompresses the specified DEFLATE byte array.
	 *
	 * @param deflated The byte array to decompress.
	 *
	 * @return The inflated bytes.
	 *
	 * @throws IOException If inflation failed.
	 */
	public static byte[] inflate(final byte[] deflated)
		throws IOException {

		InflaterInputStream in = null;
		Inflater inflater = null;

		try {
			// Raw DEFLATE data without the zlib header and checksum trailer
			inflater = new Inflater(true);

			// Init inflater input stream
			in = new InflaterInputStream(new ByteArrayInputStream(deflated), inflater);

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// Read decompressed bytes
			byte[] buf = new byte[1024];
			int len;

			// read returns -1 at end of stream, which ends the loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			return out.toByteArray();

		} finally {
			if (in != null) {
				in.close();
			}
			if (inflater != null) {
				// Closing the stream does not end an Inflater passed in by the caller, so its
				// native memory is freed here.
				inflater.end();
			}
		}
	}
}
