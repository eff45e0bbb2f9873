package app.style2;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * <p>Parser for auto-login secure tokens via Intent data or {@code bm_secure} query parameter.</p>
 *
 * <p>Supported entry points:</p>
 * <ul>
 *   <li>{@code bmowner://autologin?secure=TOKEN}: extracted from the Intent data URI.</li>
 *   <li>{@code bm_secure=TOKEN}: extracted from the {@code bm_secure} query parameter.</li>
 * </ul>
 */
public class AutoLoginParser {

    /**
     * Parse the secure token from a {@code bmowner://} Intent deep link.
     *
     * <p>Expects the URI format: {@code bmowner://autologin?secure=TOKEN}.
     * Returns null if the intent is null, the scheme does not match, the host is not
     * "autologin", or the {@code secure} parameter is absent.</p>
     *
     * @param intent The launch intent containing the deep link URI (may be null).
     * @return The secure token string, or null on any validation failure.
     */
    public static String parseAutoLoginSecure(Intent intent) {
        if(intent==null)
            return null;
        try {
            Uri data=intent.getData();
            if(data==null)
                return null;
            if(!(data.toString().trim().toLowerCase(Locale.US).startsWith("bmowner://")))
                return null;
            if(data.getHost()==null || !data.getHost().toLowerCase(Locale.US).equals("autologin"))
                return null;
            // This check ignores case but the split below does not, so "SECURE=abc" passes here
            // yet yields null.
            if(!(data.toString().trim().toLowerCase(Locale.US).contains("secure=")))
                return null;
            String[] parts=data.toString().trim().split("secure=");
            // A trailing "secure=" with nothing after it leaves a single part, so null is
            // returned. "secure=&x=1" returns an empty string.
            if(parts.length>1){
                String[] actions=parts[1].split("&");
                if(actions.length>0)
                    return actions[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Extract the {@code bm_secure} query parameter value from a query string.
     *
     * <p>Prepends "?" to the trimmed string, parses it via
     * {@link Uri#parse(String)}, and extracts the "bm_secure" parameter. Spaces
     * in the result are replaced with plus signs.</p>
     *
     * @param url The query string (e.g. "bm_secure=TOKEN"). May be null.
     * @return The secure token, or null if the parameter is absent or any
     *         exception occurs.
     */
    public static String extractSecureParam(String url) {
        if(url==null)
            return null;
        try {
            // The leading "?" lets a bare query string parse as a URI query, turning
            // "bm_secure=TOKEN" into "?bm_secure=TOKEN".
            Uri uri=Uri.parse("?" + url.trim());
            String val=uri.getQueryParameter("bm_secure");
            if(val!=null)
                return val.replaceAll(" ", "+");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
