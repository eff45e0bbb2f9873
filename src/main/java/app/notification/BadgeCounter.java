/*
 * Keeps the notification badge count under one PrefsStore key, read fresh on every call;
 * NotificationHelper.show increments it, and decrement stops at zero, so 0 stays 0.
 */
package app.notification;

import app.style2.PrefsStore;

public class BadgeCounter {

    public static int getCount() {
        return PrefsStore.getInt("NotificationCounter_Count", 0);
    }

    public static void increment() {
        setCount(getCount() + 1);
    }

    public static void decrement() {
        setCount(Math.max(0, getCount() - 1));
    }

    private static void setCount(int count) {
        PrefsStore.putInt("NotificationCounter_Count", count);
    }

}
