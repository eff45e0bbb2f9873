// Stand-in for the event-dispatch library's attribute base (an unidentified bundled library, not served).
package attribute;

public abstract class Attribute {
}
