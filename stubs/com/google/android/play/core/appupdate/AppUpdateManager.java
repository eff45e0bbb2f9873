// Stand-in for Play In-App Updates' AppUpdateManager (com.google.android.play:app-update): there is no app store here, so no update.
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {

    /** What the store reports (1 = no update); a test may set 2 (an update is available). */
    public static int updateAvailability = 1;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailability));
    }
}
