package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Various bit utilities.
 */
public class BitUtils {


	/**
	 * Returns the corresponding number of bits for the given number of bytes.
	 *
	 * @param byteLength The number of bytes.
	 *
	 * @return The corresponding number of bits ({@code byteLength * 8}).
	 */
	public static int byteCountToBits(final int byteLength) {

		// Wraps silently past Integer.MAX_VALUE; byteCountToBitsExact throws instead.
		return byteLength * Byte.SIZE;
	}


	/**
	 * Returns the bit length for the specified byte array.
	 *
	 * @param bytes The byte array, {@code null} is accepted and represents
	 *              a zero.
	 *
	 * @return The number of the bits in the byte array.
	 */
	public static int bitLength(final byte[] bytes) {

		if (bytes == null)
			return 0;

		return byteCountToBits(bytes.length);
	}
	
	
	/**
	 * Concatenates multiple byte arrays.
	 *
	 * @param byteArrays The byte arrays; {@code null} entries are skipped.
	 * @return The concatenated byte array.
	 */
	public static byte[] concat(final byte[]... byteArrays) {

		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			for (byte[] bytes: byteArrays) {
				// Null entries are skipped; no arrays, or only nulls, give an empty array.
				if (bytes != null)
					outputStream.write(bytes);
			}
			return outputStream.toByteArray();
		} catch (IOException e) {
			// ByteArrayOutputStream does not fail on write. This catch only satisfies the checked
			// signature of OutputStream.write.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}


	/**
	 * Returns the corresponding number of bits for the given number of bytes.
	 *
	 * @param byteLength The number of bytes.
	 *
	 * @return The corresponding number of bits ({@code byteLength * 8}).
	 *
	 * @throws IntegerOverflowException If the result does not fit in an
	 *                                  {@code int}.
	 */
	public static int byteCountToBitsExact(final int byteLength)
	throws IntegerOverflowException {

		// Multiplied in long so the product cannot wrap. Casting back and comparing then catches
		// values past int range, e.g. 268,435,456 bytes give 2,147,483,648 bits and throw.
		long numBits = (long) byteLength * Byte.SIZE;
		int bits = (int)numBits;
		if (
				// overflow
				bits != numBits) {
			throw new IntegerOverflowException();
		}

		return bits;
	}


	/**
	 * Returns the bit length for the specified byte array.
	 *
	 * @param bytes The byte array, {@code null} is accepted and represents
	 *              a zero.
	 *
	 * @return The number of the bits in the byte array.
	 */
	public static int bitLengthExact(final byte[] bytes)
	throws IntegerOverflowException {

		if (bytes == null)
			return 0;

		return byteCountToBitsExact(bytes.length);
	}
}
