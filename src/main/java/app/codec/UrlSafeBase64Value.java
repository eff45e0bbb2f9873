/*
 * Creates URL-safe Base64 values from text, raw bytes or UTF-8 strings, encoding bytes with the
 * URL-safe alphabet and no padding; decoding and JSON output come from Base64Value.
 */
package app.codec;

/**
 * URL-safe Base64url-encoded value.
 */
public class UrlSafeBase64Value extends Base64Value {

    public UrlSafeBase64Value(final String encoded) {
        super(encoded);
    }

    /**
     * A null string gives null here instead of the constructor's IllegalArgumentException.
     */
    public static UrlSafeBase64Value fromString(final String encoded) {
        if (encoded != null) {
            return new UrlSafeBase64Value(encoded);
        } else {
            return null;
        }
    }

    /**
     * Null or empty bytes encode to an empty string; byte 0x41 becomes "QQ", with no "==" padding.
     */
    public static UrlSafeBase64Value fromBytes(final byte[] bytes) {
        final String encoded = Base64Codec.encode(bytes, true);
        return new UrlSafeBase64Value(encoded);
    }

    public static UrlSafeBase64Value fromUtf8(final String utf8) {
        final byte[] bytes = utf8.getBytes(Charsets.UTF8);
        return UrlSafeBase64Value.fromBytes(bytes);
    }

    @Override
    public boolean equals(final Object object) {
        // Matches only other UrlSafeBase64Value instances with identical encoded text.
        return object != null && object instanceof UrlSafeBase64Value && toString().equals(object.toString());
    }
}
