/*
 * Byte encodings used in JWE authentication: the base64url header as ASCII bytes, and the AAD
 * length as the 8-byte big-endian bit count that CbcHmacDecryption appends to its MAC input.
 */
package crypto.jwe;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import app.codec.BitUtils;
import app.codec.IntegerOverflowException;
import app.codec.UrlSafeBase64Value;
import jose.JweObject;

/**
 * Encoding Utils.
 */
public class EncodingUtils {
    public static byte[] encodeHeaderToBytes(JweObject header) {
        UrlSafeBase64Value encodedHeader = header.toBase64Url();
        return toAsciiBytes(encodedHeader);
    }

    public static byte[] toAsciiBytes(UrlSafeBase64Value value) {
        return value.toString().getBytes(Charset.forName("ASCII"));
    }

    public static byte[] encodeAadLength(byte[] aad) throws IntegerOverflowException {
        int bitLength = BitUtils.bitLengthExact(aad);
        // ByteBuffer writes big-endian by default, so 5 bytes of AAD, which are 40 bits, give
        // seven zero bytes followed by 0x28.
        byte[] aadLength = ByteBuffer.allocate(8).putLong(bitLength).array();
        return aadLength;
    }
}
