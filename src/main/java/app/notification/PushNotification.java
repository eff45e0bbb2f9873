/*
 * Carries a notification's title, message and deep-link path, built either locally or from a push
 * data map, and makes the PendingIntents used when it is tapped or dismissed. It is Serializable
 * so the whole object travels as the "Notification" extra to NotificationHandlerActivity or
 * PushNotificationDismissedReceiver.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galtadex.owner.activity.NotificationHandlerActivity;
import com.galtadex.owner.push.PushNotificationDismissedReceiver;

import java.io.Serializable;
import java.util.Map;

public class PushNotification implements Serializable {
    private static final String TAG = PushNotification.class.getSimpleName();
    /**
     * Pre-incremented per PendingIntent, so codes start at 1001 and each intent gets its own; with
     * FLAG_UPDATE_CURRENT, a reused code for the same target would overwrite an earlier
     * notification's extras. Each show consumes two codes.
     */
    private static int requestCounter = 1000;

    public static PushNotification createLocal(String title, String message, String deepLinkPath) {
        PushNotification not = new PushNotification();
        not.title = title;
        not.message = message;
        not.deepLinkPath = deepLinkPath;
        not.isLocal = true;

        return not;
    }

    public static PushNotification fromPayload(Map<String, String> data) {
        PushNotification not = new PushNotification();

        // Null data leaves every field null and isLocal false; the keys are case-sensitive: Title,
        // Message, Path.
        if (data != null) {
            not.title = data.get("Title");
            not.message = data.get("Message");
            not.deepLinkPath = data.get("Path");
            not.isLocal = false;
        }

        return not;
    }

    private String title;
    private String message;
    private String deepLinkPath;
    private String analytics_identifier;
    private boolean isLocal;

    private PushNotification() {}

    public String getDeepLinkPath() {
        return deepLinkPath;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public PendingIntent createActivityIntent(Context context) {
        Intent startIntent = new Intent(context, NotificationHandlerActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a handler activity already on top instead of stacking a
        // new one; NEW_TASK allows the start from outside an activity.
        startIntent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        startIntent.putExtra("Notification", this);
        return PendingIntent.getActivity(
          context,
          ++requestCounter,
          startIntent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
    }

    public PendingIntent createDismissIntent(Context context) {
        Intent startIntent = new Intent(context, PushNotificationDismissedReceiver.class);
        startIntent.putExtra("Notification", this);
        return PendingIntent.getBroadcast(
          context,
          ++requestCounter,
          startIntent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
    }

    public void setAnalyticsIdentifier(String analyticsIdentifier) {
        this.analytics_identifier = analyticsIdentifier;
    }

}
