/*
 * Posts push notifications on the "default" channel, creates that channel, and checks or opens the
 * system's notification settings for the app. show builds each notification from a
 * PushNotification with its tap and dismiss intents, applies sound and vibration per
 * NotificationPreferences, posts it under a fresh id and raises BadgeCounter. On Android 8 and
 * later createChannel has to have run before show for the notification to appear. From then on,
 * the channel's sound, vibration and importance apply instead of the builder's. Each public method
 * catches its own exceptions and only prints them.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.List;

import app.style2.Theme;

public class NotificationHelper {
    private static final String TAG = "d";
    /**
     * Seven values alternate wait and vibrate times in ms, starting with a wait: three 200 ms
     * pulses separated by 200 ms pauses.
     */
    private static final long[] vibrationPattern = new long[] { 200L, 200L, 200L, 200L, 200L, 200L, 200L};
    /**
     * Fallback used when building the app's own sound Uri throws.
     */
    private static final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * Pre-incremented per post, so ids start at 1 and each notification gets its own slot instead
     * of replacing the last; it restarts at 0 with the process.
     */
    private static int notificationId = 0;

    public static void show(Context context, PushNotification notification) {
        try {
            if (notification == null) {
                Log.d(TAG, "notification is null: return");
                return;
            }

            // Either a non-blank title or a non-blank message is enough to post.
            if (
                (notification.getTitle() == null || notification.getTitle().trim().length() == 0)
                && (notification.getMessage() == null || notification.getMessage().trim().length() == 0)
            ) {
                Log.d(TAG, "notification is empty: return");
                return;
            }

            // The channel id matches the one createChannel registers; the message serves as
            // collapsed text, expanded BigTextStyle text and ticker.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.drawable.bm_notification_icon_after_rebranding)
                .setColor(Theme.getPrimaryColor())
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()))
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(notification.createActivityIntent(context))
                .setDeleteIntent(notification.createDismissIntent(context))
                .setTicker(notification.getMessage());

            // These builder calls matter only below Android 8; newer versions take sound and
            // vibration from the channel.
            if (NotificationPreferences.isSoundEnabled()) {
                builder.setSound(getSoundUri());
            }
            if (NotificationPreferences.isVibrateEnabled()) {
                builder.setVibrate(vibrationPattern);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(++notificationId, builder.build());
            // Runs only after notify returned, so a failed post does not raise the badge.
            BadgeCounter.increment();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void createChannel(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists does not change its sound, vibration
                // or importance, so these values hold only the first time.
                NotificationChannel channel = new NotificationChannel(
                        "default",
                        "Default",
                        NotificationManager.IMPORTANCE_HIGH
                );
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(vibrationPattern);
                channel.setSound(getSoundUri(), new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build());
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True when app notifications are switched off (Android 7+) or any of the app's channels is at
     * IMPORTANCE_NONE (Android 8+); older versions and errors give false.
     */
    public static boolean isNotificationBlocked(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!nm.areNotificationsEnabled()) {
                    return true;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    List<NotificationChannel> channels = nm.getNotificationChannels();
                    if (channels != null) {
                        for (NotificationChannel c : channels) {
                            if (c.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Like isNotificationBlocked, but only the "default" channel and channels whose id contains the
     * package name are checked.
     */
    public static boolean isAppNotificationBlocked(Context context) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!nm.areNotificationsEnabled()) {
                    return true;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    List<NotificationChannel> channels = nm.getNotificationChannels();
                    if (channels != null) {
                        for (NotificationChannel c : channels) {
                            // A blocked channel outside these ids therefore leaves the result
                            // false, where isNotificationBlocked would return true.
                            if (c.getId().contains(context.getPackageName()) || "default".equals(c.getId())) {
                                if (c.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    private static Uri getSoundUri() {
        try {
            // Points at the raw sound resource by its numeric id under the app's own package, in
            // the android.resource scheme.
            Uri uri = Uri.parse("android.resource://" + App.getInstance().getPackageName() + "/" + R.raw.loud_noise);
            if (uri != null) {
                return uri;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return defaultSound;
    }

    public static void openAppSettings(Context context) {
        try {
            // Opens the app's details screen in system settings, named by the package: Uri; a
            // failure to start it is only printed.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void openChannelSettings(Context context) {
        try {
            // Below Android 8 there are no channel settings, so the method does nothing there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
