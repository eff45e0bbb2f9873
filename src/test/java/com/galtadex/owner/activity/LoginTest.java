/*
 * Covers the ways into the app: typed credentials with their validation and a wrong password, the
 * language chosen on the splash screen, sign-in codes from a link or the install referrer, the
 * saved account after a restart, and a required upgrade that stops the start. openApp builds the
 * splash screen for an intent and steps past the language choice and an optional advertisement to
 * the dashboard; other tests reuse it. The backend store both supplies answers and records effects
 * such as the push token and used login codes.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMInstallReferrerReceiver;
import com.galtadex.owner.push.TokenRegisterService;

import java.lang.reflect.Field;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /** Opens the app as Android would for the intent (a link, or the launcher when null) and follows it to the dashboard. */
    public static DashboardActivity openApp(Intent intent) {
        // setup runs the create, start and resume steps, so the splash screen's start logic has
        // already run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The language buttons are clicked only when shown, so the same path serves a first start
        // and later ones.
        if (splash.findViewById(R.id.englishBTN).isShown()) {
            click(splash.findViewById(R.id.englishBTN));
        }
        Activity next = next(splash);
        // The advertisement screen may come between the splash and the dashboard; Not now skips
        // it.
        if (next instanceof POSAdvertisementActivity) {
            click(next.findViewById(R.id.notNowBTN));
            next = next(next);
        }
        // The cast fails the test if the path ends anywhere but the dashboard.
        return (DashboardActivity) next;
    }

    @Test
    public void ownerSignsInAndSeesTheDashboard() {
        startAndLogin();
        assertEquals("Golden Noodle House", App.getInstance().account.getRestaurant().getBusinessName());
        Intent service;
        // Several services may start at sign-in; the loop skips them until the token registration
        // one, and if none matches it ends on a null service and throws.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(TokenRegisterService.class.getName()));
        // The host runs the service: the push token reaches the server.
        Robolectric.buildIntentService(TokenRegisterService.class, service).create().handleIntent();
        assertTrue(backend.store.optString("PushToken").startsWith("standin-"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = startToLogin();
        ((TextView) login.findViewById(R.id.usernameET)).setText("10001");
        // Only the username is filled in, so the toast asks for both fields.
        click(login.findViewById(R.id.loginBTN));
        assertEquals("Please enter both username and password.", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.passwordET)).setText("owner12");
        click(login.findViewById(R.id.loginBTN));
        waitUntil("the server's message", () -> "The user name or password is incorrect.".equals(dialogMessage()));
        // After the refusal, no screen is started and no account is kept.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(App.getInstance().account);

        // The owner reads the message, closes it and signs in on the same screen.
        click(topDialog(login).findViewById(R.id.positiveTV));
        // After the error dialog is closed, the same screen accepts the right password.
        login(login, "10001", "owner123");
        assertEquals("Golden Noodle House", App.getInstance().account.getRestaurant().getBusinessName());
    }

    @Test
    public void choosingChineseOnTheSplashShowsTheLoginScreenInChinese() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.chineseBTN));
        LoginActivity login = follow(splash, LoginActivity.class);
        // The Chinese choice must localize the hints, the button texts and the toast below.
        assertEquals("用户名", ((TextView) login.findViewById(R.id.usernameET)).getHint().toString());
        assertEquals("密码", ((TextView) login.findViewById(R.id.passwordET)).getHint().toString());
        assertEquals("登录", ((TextView) login.findViewById(R.id.loginBTN)).getText().toString());
        assertEquals("开始使用", ((TextView) login.findViewById(R.id.getStartedBTN)).getText().toString());
        click(login.findViewById(R.id.loginBTN));
        assertEquals("请输入用户名和密码。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginCodesFromALinkOrTheInstallReferrerSignIn() throws Exception {
        DashboardActivity dashboard = openApp(new Intent(Intent.ACTION_VIEW, Uri.parse("bmowner://autologin?secure=CODE123")));
        assertEquals("owner", App.getInstance().account.getUser().getName());
        // A code works once: it is gone from LoginCodes after signing in.
        assertFalse(backend.store.getJSONObject("LoginCodes").has("CODE123"));
        dashboard.finish();

        // The store hands the referrer to the app on install; the employee's code signs him in.
        backend.store.getJSONObject("LoginCodes").put("SAM1", "Sam Lee");
        // The receiver is called directly with the broadcast carrying the referrer query string;
        // its bm_secure parameter holds the code.
        new BMInstallReferrerReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=sms&bm_secure=SAM1"));
        openApp(null);
        assertEquals("Sam Lee", App.getInstance().account.getUser().getName());
        // The code taken from the referrer is cleared once it has signed in.
        assertNull(BMInstallReferrerReceiver.getSecure());
    }

    @Test
    public void theSavedAccountSignsInAgainAfterARestart() {
        startAndLogin().finish();
        // Clearing the in-memory account acts as a restart; the stored account remains.
        App.getInstance().account = null;

        // The launcher again: the stored account signs in without the login screen.
        openApp(null);
        assertEquals("Golden Noodle House", App.getInstance().account.getRestaurant().getBusinessName());
    }

    @Test
    public void anUpgradeTheServerRequiresStopsTheStart() throws Exception {
        backend.store.getJSONObject("Version").put("UpgradeRequired", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.englishBTN));
        waitUntil("the upgrade dialog", () -> splash.getString(R.string.upgrade_app_message).equals(dialogMessage()));
        // With the upgrade required, the splash screen starts no further screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
