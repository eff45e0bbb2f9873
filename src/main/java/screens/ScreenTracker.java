package screens;

import android.util.Log;

import com.galtadex.owner.core.App;

import java.util.ArrayList;
import java.util.Map;

/**
 * Collects screen views with their custom dimensions (see MenuOptions) and writes them to the
 * app's log in one batch when the app goes to the background.
 */
public class ScreenTracker {

    private static final String TAG = "ScreenTracker";

    private static final ArrayList<String> pendingHits = new ArrayList<>();

    public static void initialize(App app) {
        synchronized (pendingHits) {
            pendingHits.clear();
        }
    }

    /** A screen view of an activity; dims may be null. */
    public static void track(String screen, Map<Integer, String> dims) {
        synchronized (pendingHits) {
            pendingHits.add(screen + (dims != null ? " " + dims : ""));
        }
    }

    /** A screen view of a drawer page; dims may be null. */
    public static void setScreenProperties(String screen, Map<Integer, String> dims) {
        track(screen, dims);
    }

    public static void flush() {
        synchronized (pendingHits) {
            for (String hit : pendingHits)
                Log.i(TAG, hit);
            pendingHits.clear();
        }
    }
}
