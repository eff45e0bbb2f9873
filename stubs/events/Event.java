// Stand-in for the Firebase components event (a renamed Firebase library, not served).
package events;

public class Event<T> {

    private final T payload;

    public Event(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
