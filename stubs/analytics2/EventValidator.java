// Stand-in for the analytics connector's event checks (a renamed Firebase analytics-connector, not served): names follow the documented analytics naming rules.
package analytics2;

import android.os.Bundle;

public final class EventValidator {

    /**
     * Origins are short tags such as "fiam" or "crash"; any non-empty tag is accepted.
     */
    public static boolean isValidOrigin(String origin) {
        return origin != null && !origin.isEmpty();
    }

    /**
     * 1 to 40 letters, digits or underscores, starting with a letter.
     */
    public static boolean isValidEventName(String name) {
        return name != null && name.matches("[A-Za-z][A-Za-z0-9_]{0,39}");
    }

    public static boolean isValidEvent(String name, Bundle params) {
        return isValidEventName(name) && params != null;
    }

    /**
     * Every origin may log every valid event.
     */
    public static boolean isAllowedForOrigin(String origin, String name, Bundle params) {
        return isValidOrigin(origin);
    }

    /**
     * 1 to 24 letters, digits or underscores, starting with a letter.
     */
    public static boolean isValidUserProperty(String origin, String name) {
        return isValidOrigin(origin) && name != null && name.matches("[A-Za-z][A-Za-z0-9_]{0,23}");
    }

    /**
     * Events keep their own names.
     */
    public static String mapEventName(String name) {
        return name;
    }
}
