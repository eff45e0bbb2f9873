/*
 * Walks the settings screen reached from the dashboard's more cell. Each row must open its screen
 * or start the expected outside intent. Switching the language twice must change the app's
 * language, the new screen's language and the language index. chooseLanguage returns the fresh
 * settings screen each switch opens, and the next switch starts from it.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;

import com.galtadex.owner.R;

import org.junit.Test;

import app.screens.SettingsFragment;
import app.style.DashboardEntry;
import app.util.LanguageUtils;

public class SettingsTest extends OwnerToolsTestBase {

    static HomeDrawerBaseActivity openSettings() {
        // The more cell's activity is cast to the drawer screen, so any other screen fails the
        // cast.
        return (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.MORE);
    }

    static void tap(HomeDrawerBaseActivity home, int row) {
        // Each row's click target is its inner rootVG view, not the row itself.
        click(home.findViewById(row).findViewById(R.id.rootVG));
    }

    /** Picks the language on the settings screen's language list and returns the settings screen it opens. */
    static HomeDrawerBaseActivity chooseLanguage(HomeDrawerBaseActivity home, String name) {
        tap(home, R.id.changeLanguageRow);
        ChangeLanguageActivity languages = follow(home, ChangeLanguageActivity.class);
        ListView list = languages.findViewById(R.id.listLV);
        // The list must hold exactly the two languages, in this order, before one is picked.
        assertEquals("English | 中文", texts(list));
        for (int i = 0; i < list.getCount(); i++) {
            // Matching is on the whole row text, so only the exact name is clicked.
            if (texts(list.getChildAt(i)).equals(name)) {
                click(list.getChildAt(i));
            }
        }
        HomeDrawerBaseActivity settings = follow(languages, HomeDrawerBaseActivity.class);
        // Changing the language lands on a new drawer screen that already shows the settings
        // fragment.
        assertEquals(SettingsFragment.class, settings.getCurrentFragment().getClass());
        return settings;
    }

    @Test
    public void theSettingsScreenOpensEachOfItsScreens() {
        HomeDrawerBaseActivity home = openSettings();
        String shown = texts(home.getCurrentFragment().getView());
        assertTrue(shown, shown.contains("Golden Noodle House"));

        tap(home, R.id.notificationSettingsRow);
        NotificationSettingsActivity notifications = follow(home, NotificationSettingsActivity.class);
        click(notifications.findViewById(R.id.actionBTN));
        Intent channel = shadowOf(notifications).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, channel.getAction());
        // The notification settings intent names the app's own package.
        assertEquals("com.galtadex.owner", channel.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        tap(home, R.id.printSettingsRow);
        follow(home, PrintSettingsActivityV2.class);

        tap(home, R.id.licensesRow);
        LicensesActivity licenses = follow(home, LicensesActivity.class);
        assertEquals("file:///android_asset/bm-owner-android-licenses.html",
                shadowOf((WebView) licenses.findViewById(R.id.webView)).getLastLoadedUrl());

        tap(home, R.id.rateUsRow);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galtadex.owner", store.getDataString());

        // 中文 and back: the app's language, the screens' resources and the server's language index follow.
        HomeDrawerBaseActivity chinese = chooseLanguage(home, "中文");
        // Switching to Chinese sets the app language to zh, the new screen's language to zh and
        // the language index to 2; switching back gives en and 1.
        assertEquals("zh", LanguageUtils.getAppLanguage());
        assertEquals("zh", LanguageUtils.getLanguage(chinese));
        assertEquals(2, LanguageUtils.getLanguageIndex());
        HomeDrawerBaseActivity english = chooseLanguage(chinese, "English");
        assertEquals("en", LanguageUtils.getLanguage(english));
        assertEquals(1, LanguageUtils.getLanguageIndex());
    }
}
