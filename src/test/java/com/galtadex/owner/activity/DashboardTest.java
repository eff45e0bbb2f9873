/*
 * Checks the dashboard cells and what they open, and closing and reopening the store for today.
 * texts flattens a view tree into bracketed strings, and cell and click use it to find views by
 * their shown text. DashboardTest's helpers are reused by other tests.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.R;
import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.screens.InboxFragment;
import app.screens.LiveOrdersFragment;
import app.screens.ReviewsFragment;
import app.style2.BaseFragment;

/**
 * A very tall screen keeps every dashboard cell attached, because cell only scans the
 * RecyclerView's current children.
 */
@Config(qualifiers = "h3000dp")
public class DashboardTest extends AppTestBase {

    /** The visible texts of a view and its children, each in brackets. */
    static String texts(View view) {
        // Works depth first and records only TextViews that are shown. Brackets let callers match
        // a whole label, so "[Inbox]" does not match a longer text.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The dashboard cell showing the text, or null. */
    static View cell(Activity dashboard, String text) {
        // Scans the attached children, not the adapter. A null result is how tests check that a
        // cell is hidden.
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("[" + text + "]")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the view in the cell that shows the text. */
    static void click(View view, String text) {
        // Clicks every matching TextView in the subtree; it does not stop at the first one.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            click(view);
        }
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveTV));
    }

    @After
    public void noUpdate() {
        // updateAvailability is static and outlives a test, so it is reset after each test to the
        // value with no update.
        AppUpdateManager.updateAvailability = 1;
    }

    @Test
    public void cellsShowTheStoreAndOpenTheirScreens() throws Exception {
        // The value 2 makes the "Update Available" cell appear.
        AppUpdateManager.updateAvailability = 2;
        DashboardActivity dashboard = startAndLogin();

        assertTrue(texts(cell(dashboard, "Golden Noodle House")).contains("[Logged in as owner]"));
        // Orders of the last day: 5001 and 5002.
        waitUntil("today's orders", () -> texts(cell(dashboard, "Orders")).contains("[Today's Orders: 2][Today's Total: $52.10]"));
        assertTrue(texts(cell(dashboard, "User Reviews")).contains("[2 ratings]"));
        assertEquals("[Inbox]", texts(cell(dashboard, "Inbox")));

        click(cell(dashboard, "Update Available"), "Upgrade App");
        // "Upgrade App" starts an activity whose data is the backend's download URL.
        assertEquals(backend.getBaseUrl() + "/download", shadowOf(dashboard).getNextStartedActivity().getDataString());

        String[] cells = {"Orders", "User Reviews", "Inbox"};
        Class<?>[] fragments = {LiveOrdersFragment.class, ReviewsFragment.class, InboxFragment.class};
        for (int i = 0; i < cells.length; i++) {
            click(cell(dashboard, cells[i]));
            // Each cell opens a HomeDrawerBaseActivity, and its current fragment tells which
            // screen the cell leads to.
            BaseFragment shown = follow(dashboard, HomeDrawerBaseActivity.class).getCurrentFragment();
            assertEquals(fragments[i], shown.getClass());
        }
    }

    private String closings() {
        // Returns the store's closing-date list as a JSON string. It starts with the single entry
        // for 2030-12-25.
        return backend.store.optJSONObject("RestaurantInfo").optJSONArray("StoreClosingInfoList").toString();
    }

    @Test
    public void closesTheStoreForTodayAndOpensItAgain() throws Exception {
        DashboardActivity dashboard = startAndLogin();
        String today = LocalDate.now().toString();
        View storeHours = cell(dashboard, "Close Store for Today");
        // " AM - " shows that an hours range is displayed, meaning the store is open today.
        assertTrue(texts(storeHours).contains(" AM - "));

        // Cancel sends nothing.
        click(storeHours, "Close Store for Today");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeTV));
        waitUntil("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Cancelling leaves the closing list unchanged.
        assertEquals("[{\"ClosingDate\":\"2030-12-25\"}]", closings());

        click(storeHours, "Close Store for Today");
        confirm();
        // Waits until today's ISO date, from LocalDate.now(), is in the backend's list and the
        // dashboard has redrawn.
        waitUntilShown("today closed", dashboard, () -> closings().contains(today));
        assertEquals("[Store Hours: Closed][Open Store for Today][Go to Store Hours]",
                texts(cell(dashboard, "Open Store for Today")));
        // The estimate cell shows only while the store is open today.
        assertNull(cell(dashboard, "✔ Normal order fulfilment time"));

        click(cell(dashboard, "Open Store for Today"), "Open Store for Today");
        confirm();
        waitUntilShown("today open", dashboard, () -> !closings().contains(today));
        // Reopening removes only today's entry and keeps the 2030 date.
        assertEquals("[{\"ClosingDate\":\"2030-12-25\"}]", closings());
        assertTrue(texts(cell(dashboard, "Close Store for Today")).contains(" AM - "));
    }
}
