/*
 * Drives one pushed order end to end against the fake backend. An order is added, auto-confirm is
 * switched on, the app is made to count as left, and a push is fed straight into the messaging
 * service. One notification shadow and the badge count are then followed through the push, its
 * dismissal and a broadcast estimate reminder. Tapping the reminder must route through the splash
 * and dashboard screens to the live orders list.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.LifecycleBaseActivity;
import com.galtadex.owner.push.FCMListener;
import com.galtadex.owner.push.local.OrderEstimateNotificationReceiver;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.List;

import app.notification.BadgeCounter;
import app.screens.LiveOrdersFragment;
import app.style2.OrderManager;
import app.style2.PrefsStore;

@Config(qualifiers = "h3000dp")
public class PushTest extends AppTestBase {

    /** The owner leaves the app: the host stops every started activity (here they never stop on their own). */
    private static void leaveTheApp() throws Exception {
        Field started = LifecycleBaseActivity.class.getDeclaredField("startedCount");
        Field stopped = LifecycleBaseActivity.class.getDeclaredField("stoppedCount");
        started.setAccessible(true);
        stopped.setAccessible(true);
        // Both counters are static, hence the null receiver; copying the started count into the
        // stopped count leaves the two equal, which the helper's comment calls leaving the app.
        stopped.set(null, started.get(null));
    }

    private static String text(Notification notification) {
        // A missing title or text is printed as "null" by the concatenation, so a failed assertion
        // shows which part is absent.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void aPushedOrderIsConfirmedAndItsEstimateReminderOpensTheOrders() throws Exception {
        startAndLogin();
        // Round-tripping through toString gives an independent deep copy of the first seeded
        // order, so the edits below, including the nested customer, leave the seeded order
        // untouched.
        JSONObject order = new JSONObject(backend.store.getJSONArray("Orders").getJSONObject(0).toString())
                .put("OrderID", 5005).put("MinutesAgo", 0);
        order.getJSONObject("Customer").put("FirstName", "Dana").put("LastName", "Park");
        backend.store.getJSONArray("Orders").put(order);
        PrefsStore.putBoolean("autoConfirmOrders", true);
        // Comes before the push so the message arrives while the app counts as left.
        leaveTheApp();

        Bundle data = new Bundle();
        data.putString("Title", "New order");
        data.putString("Message", "Order #5005 from Dana Park");
        data.putString("Path", "orders?orderid=5005");
        // The service is created but never started; onMessageReceived is called directly with a
        // message built from the bundle's Title, Message and Path keys.
        Robolectric.buildService(FCMListener.class).create().get().onMessageReceived(new RemoteMessage(data));

        // Auto-confirm sends every unconfirmed order (the seeded 5001 and the new one) status 2.
        waitUntil("auto-confirm", () -> order.optInt("ConfirmStatusTypeID") == 2
                && backend.store.optJSONArray("Orders").optJSONObject(0).optInt("ConfirmStatusTypeID") == 2);
        assertEquals(3, OrderManager.getInstance().getOrders().size());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals("New order: Order #5005 from Dana Park", text(shown.get(0)));
        // It rings with the app's own order sound.
        assertEquals(Uri.parse("android.resource://" + App.getInstance().getPackageName() + "/" + R.raw.loud_noise),
                ((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("default").getSound());
        assertEquals(1, BadgeCounter.getCount());
        // Swiping it away lowers the badge.
        shown.get(0).deleteIntent.send();
        // The delete intent is delivered asynchronously, so the count is polled rather than read
        // at once.
        waitUntil("the dismissal", () -> BadgeCounter.getCount() == 0);

        // An explicit broadcast to the reminder receiver; the order id goes in as a long and the
        // order type as an int under the receiver's prefixed keys.
        App.getInstance().sendBroadcast(new Intent(App.getInstance(), OrderEstimateNotificationReceiver.class)
                .putExtra("OrderEstimateNotificationReceiver_OrderID", 5005L)
                .putExtra("OrderEstimateNotificationReceiver_OrderTypeID", 2));
        // Sending the delete intent does not remove the push from the shadow's list, so the
        // reminder makes two.
        waitUntil("the reminder", () -> notifications.size() == 2);
        Notification reminder = notifications.getAllNotifications().get(1);
        assertEquals("Owner: Tap here to provide a delivery estimate for order #5005.", text(reminder));

        // Tapping it restarts the app at the splash screen, which routes to the orders.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // getSavedIntent unwraps the pending intent, and setup() takes the handler activity
        // through create, start and resume.
        NotificationHandlerActivity handler = Robolectric.buildActivity(NotificationHandlerActivity.class, tap).setup().get();
        // Each follow takes the activity the previous one started: handler to splash, splash to
        // dashboard, dashboard to the drawer screen.
        DashboardActivity dashboard = follow(follow(handler, SplashActivity.class), DashboardActivity.class);
        HomeDrawerBaseActivity home = follow(dashboard, HomeDrawerBaseActivity.class);
        assertEquals(LiveOrdersFragment.class, home.getCurrentFragment().getClass());
        assertTrue(DashboardTest.texts(home.getCurrentFragment().getView()).contains("[#5005  •  Dana Park]"));
    }
}
