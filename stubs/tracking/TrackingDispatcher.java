// Stand-in for the analytics tracker SDK's dispatcher (a renamed Piwik/Matomo tracker, not served): no tracking service, so there is nothing to send.
package tracking;

public class TrackingDispatcher {

    public void flush() {
    }
}
