package app.util;

import org.json.JSONObject;

/**
 * Reads string values from server replies without throwing on absent keys.
 */
public class JsonUtils {

    /**
     * An absent key or a JSON null gives null.
     */
    public static String optString(JSONObject json, String key) {
        return optStringOr(json, key, null);
    }

    /**
     * An absent key or a JSON null gives the fallback.
     */
    public static String optStringOr(JSONObject json, String key, String fallback) {
        if (json == null || json.isNull(key))
            return fallback;
        return json.optString(key, fallback);
    }

    public static String getString(JSONObject json, String key) {
        return optString(json, key);
    }
}
