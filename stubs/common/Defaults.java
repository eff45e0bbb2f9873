// Stand-in for a bundled library's shared defaults (an unidentified bundled library, not served).
package common;

public final class Defaults {

    public static final char[] EMPTY_CHARS = new char[0];
}
