// Stand-in for the JSON helper library's string escaper (bundled with a renamed JOSE/JWT library, not served).
package json;

import org.json.JSONObject;

public class JsonEscaper {

    /**
     * The text as it goes inside a JSON string, without the quotes.
     */
    public static String escape(String text) {
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }
}
