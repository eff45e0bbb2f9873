/*
 * Opens the navigation drawer and checks its entries and the screen each one opens. It does this
 * for the owner, and for an employee who logs in by deep link and has fewer rights. slide advances
 * the drawer animation by drawing frames and moving the main looper forward; openDrawer and choose
 * call it around each open and close.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.marketing.DeepLink;
import app.screens.ConversationListFragment;
import app.screens.EmployeeManagementFragment;
import app.screens.InboxFragment;
import app.screens.MakePaymentFragment;
import app.screens.MarketingFragment;
import app.screens.PosFragment;
import app.screens.PosReportsFragment;
import app.screens.ReviewsFragment;

/**
 * A tall screen keeps all drawer rows attached, which titles needs because it reads only child
 * views.
 */
@Config(qualifiers = "h3000dp")
public class DrawerTest extends AppTestBase {

    /** Does the phone's part while the drawer slides (draws the frames of a second); returns the drawer layout. */
    private static DrawerLayout slide(HomeDrawerBaseActivity home) {
        // Sixty frames of 16 ms move the looper forward about 0.96 s while the screen is drawn, so
        // the drawer's slide runs to the end.
        View screen = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The drawer layout is the first child of the content view.
        return (DrawerLayout) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the drawer with the toolbar's home button and returns its entries. */
    private static RecyclerView openDrawer(HomeDrawerBaseActivity home) {
        // The toolbar's home button is the ImageButton inside the Toolbar.
        click(OwnerToolsTestBase.find(OwnerToolsTestBase.find(home.getWindow().getDecorView(), Toolbar.class), ImageButton.class));
        DrawerLayout drawerLayout = slide(home);
        waitUntil("the drawer", () -> drawerLayout.isDrawerOpen(GravityCompat.START));
        // Child 1 of the drawer layout is the drawer panel that holds the entry list.
        return drawerLayout.getChildAt(1).findViewById(R.id.recyclerView);
    }

    /**
     * Rows without a titleTV are skipped, so only titled entries are listed.
     */
    private static List<String> titles(RecyclerView drawer) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.titleTV);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Clicks the entry whose title matches exactly, then slides again so the drawer can finish
     * closing.
     */
    private static void choose(HomeDrawerBaseActivity home, String title) {
        RecyclerView drawer = openDrawer(home);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView item = drawer.getChildAt(i).findViewById(R.id.titleTV);
            if (item != null && item.getText().toString().equals(title)) {
                click(drawer.getChildAt(i));
            }
        }
        DrawerLayout drawerLayout = slide(home);
        waitUntilShown("the drawer closed", home, () -> !drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    private static HomeDrawerBaseActivity openReports(DashboardActivity dashboard) {
        click(DashboardTest.cell(dashboard, "Reports"));
        return follow(dashboard, HomeDrawerBaseActivity.class);
    }

    @Test
    public void ownerOpensTheScreenOfEachRight() {
        HomeDrawerBaseActivity home = openReports(startAndLogin());
        // The owner sees 17 entries in this order.
        assertEquals(Arrays.asList("Home", "Menu Dashboard", "Orders", "User Reviews", "Reports", "POS Reports", "Payment",
                "Statements", "Manage Your Credit Cards", "Your Payout Bank Accounts", "Marketing", "Employee Management",
                "Store Setup", "Inbox", "Help Center", "More", "POS"), titles(openDrawer(home)));

        // One screen for each right that the employee below lacks, and the inbox, which he has.
        String[] titles = {"User Reviews", "POS Reports", "Payment", "Marketing", "Employee Management", "POS", "Inbox"};
        Class<?>[] screens = {ReviewsFragment.class, PosReportsFragment.class, MakePaymentFragment.class, MarketingFragment.class,
                EmployeeManagementFragment.class, PosFragment.class, InboxFragment.class};
        for (int i = 0; i < titles.length; i++) {
            choose(home, titles[i]);
            // The title is passed as the failure message, so a failure names the entry.
            assertEquals(titles[i], screens[i], home.getCurrentFragment().getClass());
            assertNotNull(titles[i], home.getCurrentFragment().getView());
        }
    }

    @Test
    public void employeeLacksTheOwnerScreens() throws Exception {
        // Sam Lee may see orders and the inbox, but not reviews, billing or the owner's areas.
        backend.store.getJSONObject("LoginCodes").put("SAM1", "Sam Lee");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bmowner://autologin?secure=SAM1"))).setup().get();
        View english = splash.findViewById(R.id.englishBTN);
        // The language button is clicked only when it is shown.
        if (english != null && english.isShown()) {
            click(english);
        }
        DashboardActivity dashboard = putOffReminder(follow(splash, DashboardActivity.class));
        // Without the owner's rights, the store-hours and reviews cells are not on the dashboard.
        assertNull(DashboardTest.cell(dashboard, "Close Store for Today"));
        assertNull(DashboardTest.cell(dashboard, "User Reviews"));

        HomeDrawerBaseActivity home = openReports(dashboard);
        RecyclerView drawer = openDrawer(home);
        // The employee's drawer has 8 of the owner's 17 entries.
        assertEquals(Arrays.asList("Home", "Menu Dashboard", "Orders", "Reports", "Store Setup", "Inbox", "Help Center", "More"),
                titles(drawer));
        assertEquals("Logged in as Sam Lee", ((TextView) home.findViewById(R.id.loggedInAsTV)).getText().toString());

        // Deep links follow the same rights: one to the reviews is dropped, one to the inbox opens the conversations.
        DeepLink.fromUrl("reviews");
        // A fresh dashboard starts nothing for the reviews link and clears the pending link.
        assertNull(shadowOf(Robolectric.buildActivity(DashboardActivity.class).setup().get()).getNextStartedActivity());
        assertNull(DeepLink.getInstance());
        DeepLink.fromUrl("inbox?conversationid=1");
        DashboardActivity linked = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(ConversationListFragment.class, follow(linked, HomeDrawerBaseActivity.class).getCurrentFragment().getClass());
        // The deep link is static, so it is cleared before later tests run.
        DeepLink.clear();
    }
}
