/*
 * Shows that the POS advertisement appears after the first login and then stops appearing. Its
 * learn-more button leads through the dashboard to PosFragment, and the Pricing row opens a
 * browser intent for the backend's page. A restart through SplashActivity then goes straight to
 * the dashboard, where the POS cell opens the same fragment.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.screens.PosFragment;
import app.style.DashboardEntry;

public class PosAdTest extends ReportTestBase {

    @Test
    public void theAdShowsOnceAndLeadsToThePosLinks() {
        // The login is typed by hand so the test can follow the ad screen it opens.
        LoginActivity login = startToLogin();
        ((TextView) login.findViewById(R.id.usernameET)).setText("10001");
        ((TextView) login.findViewById(R.id.passwordET)).setText("owner123");
        click(login.findViewById(R.id.loginBTN));
        POSAdvertisementActivity ad = follow(login, POSAdvertisementActivity.class);
        click(ad.findViewById(R.id.learnMoreBTN));
        DashboardActivity dashboard = follow(ad, DashboardActivity.class);
        HomeDrawerBaseActivity drawer = follow(dashboard, HomeDrawerBaseActivity.class);
        assertTrue(drawer.getCurrentFragment() instanceof PosFragment);
        RecyclerView links = drawer.findViewById(R.id.recyclerView);
        waitUntil("the POS links", () -> texts(links).contains("Pricing"));
        click(rowWith(links, "Pricing"));
        // The link is checked through the started intent, an ACTION_VIEW whose data is built from
        // the backend's base URL.
        Intent browser = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.getBaseUrl() + "/pos/pricing", browser.getDataString());

        // The next start goes straight to the dashboard, whose POS cell opens the same screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The reminder is put off so the dashboard's cells can be used.
        DashboardActivity again = putOffReminder(follow(splash, DashboardActivity.class));
        assertTrue(((HomeDrawerBaseActivity) openCell(again, DashboardEntry.DashboardType.POS_ADVERTISEMENT)).getCurrentFragment() instanceof PosFragment);
    }
}
