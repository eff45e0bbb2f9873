package screens;

import android.util.Log;

/**
 * Failed calls and their circumstances, written to the app's log.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
