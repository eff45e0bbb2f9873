// Stand-in for Play In-App Updates' AppUpdateInfo (com.google.android.play:app-update).
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    /**
     * 1 = no update available, 2 = update available.
     */
    public int updateAvailability() {
        return updateAvailability;
    }
}
