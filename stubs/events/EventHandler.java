// Stand-in for the Firebase components event handler (a renamed Firebase library, not served).
package events;

public interface EventHandler<T> {

    void handle(Event<T> event);
}
