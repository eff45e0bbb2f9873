/*
 * Reads and writes the push sound and vibration switches in PrefsStore; both default to on when
 * never set, and NotificationHelper.show reads them on every post.
 */
package app.notification;

import app.style2.PrefsStore;

public class NotificationPreferences {

    public static boolean isSoundEnabled() {
        return PrefsStore.getBoolean("PushNotificationEnableSound", true);
    }

    public static boolean isVibrateEnabled() {
        return PrefsStore.getBoolean("PushNotificationEnableVibrate", true);
    }

    public static void setSoundEnabled(boolean enabled) {
        PrefsStore.putBoolean("PushNotificationEnableSound", enabled);
    }

    public static void setVibrateEnabled(boolean enabled) {
        PrefsStore.putBoolean("PushNotificationEnableVibrate", enabled);
    }

}
