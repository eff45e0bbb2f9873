/*
 * Reacts to a dismissed notification by logging and decrementing the shared badge count once per
 * broadcast.
 */
package com.galtadex.owner.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.notification.BadgeCounter;
import app.notification.PushNotification;

public class PushNotificationDismissedReceiver extends BroadcastReceiver {
    private static final String TAG = PushNotificationDismissedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "NOTIFICATION DISMISSED");
        try {
            // If the extra is not a PushNotification the cast throws and the badge is not
            // decremented.
            PushNotification pushNotification = (PushNotification)intent.getSerializableExtra("Notification");
            BadgeCounter.decrement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
