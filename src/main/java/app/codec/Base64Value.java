/*
 * Holds a Base64 string as an immutable value that can be decoded to raw bytes, a non-negative
 * BigInteger or UTF-8 text, or written out as a quoted JSON string. Decoding goes through
 * Base64Codec, which accepts both the standard and the URL-safe alphabet and skips invalid
 * characters.
 */
package app.codec;

import java.io.Serializable;
import java.math.BigInteger;

import json.JsonEscaper;
import json.JsonSerializable;

/**
 * Base64-encoded value.
 */
public class Base64Value implements JsonSerializable, Serializable {

    private final String encoded;

    public Base64Value(final String encoded) {
        if (encoded == null) {
            throw new IllegalArgumentException("The Base64 value must not be null");
        }
        this.encoded = encoded;
    }

    public byte[] decode() {
        return Base64Codec.decode(encoded);
    }

    @Override
    public String toJsonString() {
        return "\"" + JsonEscaper.escape(encoded) + "\"";
    }

    public BigInteger toBigInteger() {
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a single byte 0xFF
        // gives 255, not -1.
        return new BigInteger(1, decode());
    }

    public String decodeUtf8() {
        return new String(decode(), Charsets.UTF8);
    }

    @Override
    public boolean equals(final Object object) {
        // Compares the encoded text, not the decoded bytes, so "QQ==" and "QQ" are unequal
        // although both decode to 0x41.
        return object != null && object instanceof Base64Value && toString().equals(object.toString());
    }

    @Override
    public int hashCode() {
        return encoded.hashCode();
    }

    @Override
    public String toString() {
        return encoded;
    }
}
