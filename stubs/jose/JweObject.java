// Stand-in for the JOSE library's JWE header (a renamed JOSE/JWT library, not served): its parameters and its base64url form.
package jose;

import org.json.JSONObject;

import app.codec.UrlSafeBase64Value;

public class JweObject extends JoseHeader {

    private final UrlSafeBase64Value encoded;

    private JweObject(JSONObject json, UrlSafeBase64Value encoded) {
        super(json);
        this.encoded = encoded;
    }

    public Object getCustomParam(String name) {
        return json.opt(name);
    }

    public ContentEncryptionAlgorithm getEncryptionMethod() {
        return ContentEncryptionAlgorithm.forName(json.optString("enc"));
    }

    /**
     * Null without "zip".
     */
    public CompressionAlgorithm getCompressionAlgorithm() {
        return json.has("zip") ? new CompressionAlgorithm(json.optString("zip")) : null;
    }

    public UrlSafeBase64Value toBase64Url() {
        return encoded;
    }
}
