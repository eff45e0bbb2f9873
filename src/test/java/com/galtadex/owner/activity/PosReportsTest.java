/*
 * Tests the POS reports list. The first test ages three orders so that only one falls on
 * yesterday, then requests a sales report for a period, checking that a reversed range is refused
 * without a request. Each step of the main looper by 61 seconds passes one reload of the list, and
 * the request moves from PENDING to READY and then opens. The second test presses refresh, pauses
 * the activity before the answer, and checks that a later minute brings no further reload.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import app.style.DashboardEntry;

public class PosReportsTest extends ReportTestBase {

    @Test
    public void aRequestedReportIsListedThenShown() throws Exception {
        JSONArray orders = backend.store.getJSONArray("Orders");
        // Orders 0 and 1 are minutes old and count as today; order 2 is 1440 minutes (24 × 60)
        // back, a day earlier.
        orders.getJSONObject(0).put("MinutesAgo", 1);
        orders.getJSONObject(1).put("MinutesAgo", 2);
        orders.getJSONObject(2).put("MinutesAgo", 1440);
        HomeDrawerBaseActivity drawer = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.POS_REPORTS);
        RecyclerView list = drawer.findViewById(R.id.recyclerView);
        waitUntil("the reports", () -> texts(list).contains("Today's sales"));

        click(drawer.findViewById(R.id.generateReportBTN));
        waitUntil("the report types", () -> dialogText().contains("Sales"));
        // Picking Sales in the type dialog starts GeneratePosReportActivity.
        chooseInDialog("Sales");
        GeneratePosReportActivity generate = follow(drawer, GeneratePosReportActivity.class);
        RecyclerView options = generate.findViewById(R.id.recyclerView);
        click(rowWith(options, "Sales for a period"));
        waitUntil("the period's pickers", () -> options.findViewById(R.id.fromDatePickerWithHeader) != null);
        // From today to yesterday is refused; from two days ago to yesterday is requested.
        pickDate(options.findViewById(R.id.toDatePickerWithHeader), -1);
        pickDate(options.findViewById(R.id.fromDatePickerWithHeader), 0);
        click(generate.findViewById(R.id.generateReportBTN));
        assertTrue(dialogText().contains("From date must not be after to date."));
        confirmDialog();
        // The store still holds only its one report, so the refused range sent no request.
        assertEquals(1, backend.store.getJSONArray("PosReports").length());
        // With from at -2, the range is two days ago to yesterday, which is then sent.
        pickDate(options.findViewById(R.id.fromDatePickerWithHeader), -2);
        click(generate.findViewById(R.id.generateReportBTN));
        waitUntil("the request sent", () -> generate.isFinishing());
        JSONObject request = backend.store.getJSONArray("PosReports").getJSONObject(1);
        // Dates compare as ISO strings, e.g. "2026-05-01 2026-05-02" for from and to joined by a
        // space.
        assertEquals(LocalDate.now().minusDays(2) + " " + LocalDate.now().minusDays(1), request.getString("From") + " " + request.getString("To"));

        // The list reloads every minute; the POS answers the request in the meantime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 61 seconds is just past the one-minute reload, so the list has fetched again.
        waitUntil("the request listed", () -> texts(list).contains("Sales for a period"));
        // The row text is the failure message, so a mismatch shows what was listed.
        assertTrue(texts(list), texts(list).contains("Sales for a period | " + request.getString("From") + " - " + request.getString("To") + " | ✘ PENDING"));
        click(rowWith(list, "Sales for a period"));
        // A pending row only shows a toast and opens nothing.
        assertEquals("The report is not ready yet.", ShadowToast.getTextOfLatestToast());
        // One more reload picks up the report's READY state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil("the report ready", () -> texts(rowWith(list, "Sales for a period")).contains("READY"));
        click(rowWith(list, "Sales for a period"));
        ViewPosReportActivity view = follow(drawer, ViewPosReportActivity.class);
        // The viewer's texts start with the report's name and its page count, 1/1.
        assertTrue(texts(view.getWindow().getDecorView()).startsWith("Sales for a period | 1/1"));
        // Yesterday's order 5003 only.
        assertTrue(shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Orders: 1</p><p>Sales: $22.74"));
    }

    @Test
    public void leavingDuringAReloadStopsThePolling() {
        HomeDrawerBaseActivity drawer = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.POS_REPORTS);
        View progress = drawer.findViewById(R.id.progressBar);
        waitUntil("the reports", () -> texts(drawer.findViewById(R.id.recyclerView)).contains("Today's sales"));
        // The owner taps refresh and leaves the app before the list answers.
        Toolbar toolbar = MenuItemTest.views(drawer.getWindow().getDecorView(), Toolbar.class).get(0);
        // reduce keeps the last clickable ImageView in the toolbar, which is taken as the refresh
        // button.
        click(MenuItemTest.views(toolbar, ImageView.class).stream().filter(View::hasOnClickListeners).reduce((a, b) -> b).get());
        // The pause comes before the list's answer arrives, so the reload is in flight when the
        // activity stops.
        new Instrumentation().callActivityOnPause(drawer);
        // INVISIBLE marks the answer's arrival.
        waitUntil("the answer", () -> progress.getVisibility() == View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // A minute later the bar is still INVISIBLE, so no reload started while paused.
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }
}
