/*
 * Checks guided tours started from the help center. Each tour opens the dashboard with a popup bar
 * and a tip, moves the tip as the owner reaches each screen, and ends once the owner does the step
 * it asks for. popup reads the latest popup window only after letting the main looper run for a
 * second, so tips posted with a delay are already showing. A tour has ended when
 * HelpPresenter.getActiveHelp returns null; after that the popup holds the tour's title, a closing
 * message and OK.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import app.marketing.HelpPresenter;
import app.screens.DeliveryClosingsFragment;
import app.screens.HomeTabsFragment;
import app.style.DashboardEntry;

public class HelpTest extends ReportTestBase {

    /** The texts of the help popup shown last (the tour's bar or its tip), after the tour's delays. */
    static String popup() {
        // Moving the main looper one second forward runs the tour's delayed posts; without it the
        // previous popup, or none, would be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A missing or dismissed popup reads as the empty string, so a wrong step fails on the
        // compared text rather than on a null.
        return popup == null || !popup.isShowing() ? "" : texts(popup.getContentView());
    }

    @Test
    public void aTourFromTheHelpCenterPointsTheWayUntilTheOwnerDoesIt() {
        HomeDrawerBaseActivity help = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.HELP_CENTER);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // texts joins the list's rows with " | ", so this pins both the section headers and the
        // questions under them in their order.
        assertEquals("Orders | How to view order reports? | How to add a tip or adjust an order? | How to cancel an order? | "
                + "Store Setup | How to temporarily disable delivery orders? | How can I give you my new menu? | "
                + "Employee Management | How to add an employee?", texts(list));

        // The tour starts on the dashboard: its bar at the bottom, its tip at the Orders section.
        click(rowWith(list, "How to view order reports").findViewById(R.id.rootVG));
        DashboardActivity dashboard = putOffReminder(follow(help, DashboardActivity.class));
        assertEquals("Tap Order Reports in the Orders section.", popup());

        // The reports screen it leads to gets its own tip; choosing the last 30 days ends the tour.
        RecyclerView cells = dashboard.findViewById(R.id.recyclerView);
        // The Orders cell is located by its type through the adapter, so the test does not depend
        // on the dashboard's cell order.
        int orders = ((app.adapter.DashboardAdapter) cells.getAdapter()).indexOfType(DashboardEntry.DashboardType.ORDERS);
        click(cells.findViewHolderForAdapterPosition(orders).itemView.findViewById(R.id.rightBTN));
        OrderReportsActivity reports = follow(dashboard, OrderReportsActivity.class);
        assertEquals("Tap Time Frame and choose Last 30 Days.", popup());
        // The report must list order #5001 before the time frame is changed, so the choice acts on
        // a loaded report.
        waitUntilShown("the report", reports, () -> texts(reports.findViewById(R.id.recyclerView)).contains("#5001"));
        click(reports.findViewById(R.id.timeFramePicker));
        chooseInDialog("Last 30 Days");
        // Choosing Last 30 Days completes the tour's step; the wait ends when no help is active
        // any more.
        waitUntil("the report", () -> HelpPresenter.getActiveHelp() == null);
        assertEquals("How to view order reports? | Great! You are viewing the order reports of the last 30 days. | OK", popup());
    }

    @Test
    public void theDeliveryClosingsTourLeadsToTheDeliveryClosingsTab() throws Exception {
        HomeDrawerBaseActivity help = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.HELP_CENTER);
        click(rowWith(help.findViewById(R.id.recyclerView), "How to temporarily disable delivery orders").findViewById(R.id.rootVG));
        DashboardActivity dashboard = putOffReminder(follow(help, DashboardActivity.class));
        assertEquals("Tap the Store Setup section.", popup());
        HomeDrawerBaseActivity setup = (HomeDrawerBaseActivity) openCell(dashboard, DashboardEntry.DashboardType.STORE_SETUP);
        assertEquals("Tap Closings for Delivery.", popup());

        HomeTabsFragment rows = (HomeTabsFragment) setup.getCurrentFragment();
        // The row is found by the type value 103 rather than by an index, then clicked to open the
        // closings screen.
        click(rows.getViewAtPosition(rows.getPositionForType(103)));
        ClosingsActivity closings = follow(setup, ClosingsActivity.class);
        // The closings screen must open on its delivery fragment, the tab the tour points to.
        assertTrue(closings.getCurrentFragment() instanceof DeliveryClosingsFragment);
        assertEquals("Tap the Add Delivery Closing Day button.", popup());

        click(closings.getCurrentFragment().getView().findViewById(R.id.addBTN));
        // A date two days after today; DatePickerDialog counts months from zero, so
        // getMonthValue() - 1 turns March (3) into 2.
        LocalDate day = LocalDate.now().plusDays(2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the tour's end", () -> HelpPresenter.getActiveHelp() == null);
        // LocalDate.toString gives the yyyy-MM-dd form, which must equal the ClosingDate of the
        // first stored delivery closing.
        assertEquals(day.toString(), backend.store.getJSONObject("RestaurantInfo").getJSONArray("DeliveryClosingInfoList")
                .getJSONObject(0).getString("ClosingDate"));
        assertEquals("How to temporarily disable delivery orders? | Great! You have successfully added a delivery closing day. | OK", popup());
    }
}
