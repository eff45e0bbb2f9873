// Stand-in for the Firebase components event subscriber (a renamed Firebase library, not served).
package events;

import java.util.concurrent.Executor;

public interface EventDispatcher {

    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
