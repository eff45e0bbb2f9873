package com.galtadex.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtadex.owner.activity.DashboardActivity;
import com.galtadex.owner.activity.LoginActivity;
import com.galtadex.owner.activity.POSAdvertisementActivity;
import com.galtadex.owner.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.marketing.DeepLink;
import app.net.HttpClient;
import app.style2.OrderManager;
import app.style2.ProgressDialog;
import db.AppDatabaseHelper;

import backend.BackendServer;

/**
 * Runs each test against a fresh backend stand-in, and does the host's part: it starts the
 * activities the app asks for, runs the main looper while background calls answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (Boolean.getBoolean("test.log")) {
            ShadowLog.stream = System.out;
        }
        freshProcess();
        backend = BackendServer.start();
        System.setProperty("owner.backend", backend.getBaseUrl());
    }

    /**
     * Each test is a new process to the app: statics that outlive Robolectric's reset (the account
     * database and the cookie jar, built for the first App, the held orders, a pending deep link)
     * start empty again.
     */
    private static void freshProcess() throws Exception {
        Field db = AppDatabaseHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        HttpClient.clearCookies();
        OrderManager.getInstance().setOrders(null);
        DeepLink.clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds; fails after a minute. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the screen shows the state: the condition holds and no loading dialog covers it. */
    public static void waitUntilShown(String what, Activity screen, BooleanSupplier condition) {
        waitUntil(what, () -> condition.getAsBoolean() && !(topDialog(screen) instanceof ProgressDialog));
    }

    /** Presses the view as a finger would, once the screen is drawn: only a view that is shown and has a size. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int centre = at[0] + view.getWidth() / 2;
        assertTrue(view + " lies off the screen", centre >= 0 && centre < view.getResources().getDisplayMetrics().widthPixels);
        Dialog top = topDialog(activityOf(view.getContext()));
        assertTrue(view + " lies under a showing dialog", top == null || top.getWindow().getDecorView() == view.getRootView());
        if (view.getParent() instanceof AdapterView) {
            // A list's row: the list answers the tap.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The dialog shown last that still shows over the activity, or null. */
    public static Dialog topDialog(Activity activity) {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
                top = dialog;
            }
        }
        return top;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The message of the dialog shown last, or null when it does not show. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.messageTV)).getText().toString();
    }

    /** The message of the dialog on screen, after tapping its OK button. */
    public static String answerDialog() {
        String message = dialogMessage();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Scrolls the list to the row at the position and presses it, once the list is drawn. */
    public static void click(AdapterView<?> list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Waits for the activity to start another one, and starts that one as Android would. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil("an activity started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Activity activity = next(from);
        assertEquals(expected, activity.getClass());
        return expected.cast(activity);
    }

    /** The app's start up to the login screen: the splash screen, English, the splash timer. */
    public static LoginActivity startToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View english = splash.findViewById(R.id.englishBTN);
        if (english != null && english.isShown()) {
            click(english);
        }
        return follow(splash, LoginActivity.class);
    }

    /** Signs in as the stand-in's owner from the login screen and returns the dashboard. */
    public static DashboardActivity login(LoginActivity login, String user, String password) {
        ((TextView) login.findViewById(R.id.usernameET)).setText(user);
        ((TextView) login.findViewById(R.id.passwordET)).setText(password);
        click(login.findViewById(R.id.loginBTN));
        Activity next = next(login);
        if (next instanceof POSAdvertisementActivity) {
            // Shown once after the first login.
            click(next.findViewById(R.id.notNowBTN));
            next = next(next);
        }
        return (DashboardActivity) next;
    }

    /** Puts off the payment reminder that a dashboard shows while a bill is due, as the owner does: Cancel. */
    public static DashboardActivity putOffReminder(DashboardActivity dashboard) {
        Dialog reminder = topDialog(dashboard);
        if (reminder != null) {
            assertEquals("Payment Reminder", ((TextView) reminder.findViewById(R.id.headerTV)).getText().toString());
            click(reminder.findViewById(R.id.negativeTV));
        }
        return dashboard;
    }

    public static DashboardActivity startAndLogin() {
        return putOffReminder(login(startToLogin(), "10001", "owner123"));
    }
}
