/*
 * Undoes optional JWE payload compression after decryption, chosen by the header's compression
 * algorithm. With no algorithm, the same plaintext array is returned. DEFLATE inflates it through
 * DeflateUtils. Any other algorithm throws JoseException, and so does a failed inflate, with its
 * cause kept.
 */
package crypto.jwe;

import app.codec.DeflateUtils;
import jose.CompressionAlgorithm;
import jose.JoseException;
import jose.JweObject;

/**
 * Decompressor.
 */
public class Decompressor {
    public static byte[] decompress(JweObject header, byte[] plaintext)
            throws JoseException
    {
        byte[] decompressedPlaintext;
        CompressionAlgorithm compressionAlgorithm = header.getCompressionAlgorithm();
        if (compressionAlgorithm == null)
        {
            decompressedPlaintext = plaintext;
        }
        else if (compressionAlgorithm.equals(CompressionAlgorithm.DEFLATE))
        {
            try
            {
                decompressedPlaintext = DeflateUtils.inflate(plaintext);
            }
            catch (Exception e)
            {
                throw new JoseException("Couldn't decompress plain text: " + e.getMessage(), e);
            }
        }
        else
        {
            throw new JoseException("Unsupported compression algorithm: " + compressionAlgorithm);
        }

        return decompressedPlaintext;
    }
}
