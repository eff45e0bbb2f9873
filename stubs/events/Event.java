// Stand-in for the Firebase components event (a renamed Firebase library, not served).
package events;

public class Event<T> {

    private T payload;

    public T getPayload() {
        return payload;
    }
}
