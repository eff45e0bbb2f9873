package app.codec;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Certificate utilities.
 */
public class CertificateUtils {


	/**
	 * Parses the specified X.509 certificate.
	 *
	 * @param derEncodedCert A certificate in its canonical DER-encoded
	 *                       binary form.
	 *
	 * @return The resulting {@link X509Certificate}, {@code null} if
	 *         the provided certificate is {@code null} or empty or its
	 *         format is not recognised.
	 */
	public static X509Certificate parseCertificateOrNull(final byte[] derEncodedCert) {

		// Also returns null for null or empty input, so null does not always mean a parse failure.
		try {
			return parseCertificate(derEncodedCert);
		} catch (CertificateException e) {
			return null;
		}
	}


	/**
	 * Parses the specified X.509 certificate.
	 *
	 * @param derEncodedCert A certificate in its canonical DER-encoded
	 *                       binary form.
	 *
	 * @return The resulting {@link X509Certificate}, {@code null} if
	 *         the provided certificate is {@code null} or empty.
	 *
	 * @throws CertificateException If the provided certificate format is
	 *                              not recognised.
	 */
	public static X509Certificate parseCertificate(final byte[] derEncodedCert)
		throws CertificateException {

		// Null or empty input returns null instead of throwing.
		if (derEncodedCert == null || derEncodedCert.length == 0) {
			return null;
		}

		// A new factory is created on each call; nothing is cached.
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		InputStream in = new ByteArrayInputStream(derEncodedCert);
		Certificate cert = factory.generateCertificate(in);
		if (cert instanceof X509Certificate) {
			return (X509Certificate)cert;
		} else {
			// Other certificate types are rejected with an exception, not returned as null.
			throw new CertificateException("Not a X.509 certificate: " + cert.getType());
		}
	}
}
