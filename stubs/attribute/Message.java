// Stand-in for the event-dispatch library's message (an unidentified bundled library, not served).
package attribute;

public class Message {
}
