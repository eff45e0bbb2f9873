// Stand-in for the event-dispatch library's payload (an unidentified bundled library, not served).
package payload;

public class Payload {
}
