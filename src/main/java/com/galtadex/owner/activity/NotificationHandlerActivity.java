/*
 * Receives the tap on a push notification, records its deep link if it has one, lowers the badge
 * count, then restarts the app from SplashActivity and closes itself.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.marketing.DeepLink;

import app.notification.BadgeCounter;
import app.notification.PushNotification;

public class NotificationHandlerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handle notification
        try {
            PushNotification pushNotification = (PushNotification) getIntent().getSerializableExtra("Notification");

            // A blank or missing path is skipped, so only real links are registered.
            if (pushNotification != null && pushNotification.getDeepLinkPath() != null && pushNotification.getDeepLinkPath().trim().length() > 0) {
                DeepLink.fromUrl(pushNotification.getDeepLinkPath());
            }

            // The badge is decremented whether or not a link was present.
            BadgeCounter.decrement();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Restart app
        try {
            // The restart is in its own try block, so a bad notification payload still lets the
            // app open.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
