package app.codec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES key utilities.
 */
public class AesKeys {


	/**
	 * Ensures a SecretKeySpec with "AES" algorithm.
	 *
	 * @param key The AES key, {@code null} yields {@code null}.
	 *
	 * @return AES key as SecretKeySpec with "AES" algorithm.
	 *
	 */
	public static SecretKey withAesAlgorithm(final SecretKey key) {

		if (key == null) {
			return null;
		}
		// Only the encoded key bytes are carried over, now under the "AES" algorithm name.
		return new SecretKeySpec(key.getEncoded(), "AES");
	}
}
