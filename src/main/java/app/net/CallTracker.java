/*
 * Hooks that executeCall invokes at the start and end of every call; both bodies are empty.
 */
package app.net;

public class CallTracker {

    public static void onCallStart(BmCall call) {
    }

    public static void onCallEnd(CallResult result) {
    }
}
