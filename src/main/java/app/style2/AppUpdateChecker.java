package app.style2;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * <p>App update checker.</p>
 *
 * <p>Checks Play Store for available updates.
 * Call {@link #isUpdateAvailable()} to check if an update is pending.</p>
 */
public class AppUpdateChecker {

    /**
     * Static, so it is shared by all callers. It starts false and changes only after a check
     * returns a result.
     */
    private static boolean updateAvailable;

    /**
     * Check for app update from Google Play.
     * Asynchronously checks if an update is available.
     *
     * @param context The context for Play Store API.
     */
    public static void checkForUpdate(Context context) {
        try {
            AppUpdateManager manager=AppUpdateManagerFactory.create(context);
            Task<AppUpdateInfo> task=manager.getAppUpdateInfo();
            // Only a success listener is attached, so a failed check leaves the flag at its
            // previous value.
            task.addOnSuccessListener(info -> handleUpdateInfo(info));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Check if an update is available.
     *
     * @return True if the last check reported status 2, false otherwise.
     */
    public static boolean isUpdateAvailable() {
        // Reflects the last completed check, not a live query.
        return updateAvailable;
    }

    /**
     * Handle update info from Play Store.
     * Sets updateAvailable based on the reported status.
     *
     * @param info The update info result (may be null).
     */
    private static void handleUpdateInfo(AppUpdateInfo info) {
        // A null result leaves the flag unchanged.
        if (info != null) {
            updateAvailable=(info.updateAvailability() == 2);
        }
    }
}
