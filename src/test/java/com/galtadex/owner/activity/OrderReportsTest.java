/*
 * Tests the order reports screen over three periods: today, yesterday and a custom range from
 * yesterday through today. For each period it checks the summary totals and which orders are
 * listed. The custom range is picked in a date-range screen that the test builds and whose result
 * it hands back by hand. The test then faxes the report, checks the backend's outbox and opens one
 * listed order.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.style.DashboardEntry;

public class OrderReportsTest extends ReportTestBase {

    @Test
    public void eachPeriodShowsItsOwnTotalsAndOrders() throws Exception {
        // Today: 5001 ($39.61, card) and 5002 ($12.49, cash); yesterday: 5003 ($22.74, card);
        // 5004 today but cancelled.
        placeOrders(1, 2, 1440, 3);
        HomeDrawerBaseActivity drawer = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.REPORTS);
        click(drawer.findViewById(R.id.orderReportsRow).findViewById(R.id.rootVG));
        OrderReportsActivity reports = follow(drawer, OrderReportsActivity.class);
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        waitUntil("today's summary", () -> texts(list).contains("#5002"));
        // 39.61 plus 12.49 gives 52.10. Cancelled 5004 is not counted.
        assertTrue(texts(list), texts(list).contains("Total | $52.10 | (2 orders) | CC Total | $39.61 | (1 CC order) | Tip | $3.00 | Delivery Fee | $2.50"));
        assertTrue(texts(list).contains("#5001") && !texts(list).contains("#5004"));

        click(reports.findViewById(R.id.timeFramePicker));
        chooseInDialog("Yesterday");
        waitUntil("yesterday's summary", () -> texts(list).contains("#5003"));
        assertTrue(texts(list), texts(list).contains("Total | $22.74 | (1 order) | CC Total | $22.74 | (1 CC order) | Tip | $4.00"));

        // A custom period: yesterday through today; the end date is required.
        click(reports.findViewById(R.id.timeFramePicker));
        chooseInDialog("Custom");
        // The custom choice starts the date-range screen for a result. Robolectric records that
        // start in both queues, so the plain queue is drained as well.
        ShadowActivity.IntentForResult request = shadowOf(reports).getNextStartedActivityForResult();
        shadowOf(reports).getNextStartedActivity();
        // The started screen is not run by Robolectric, so the test builds it from the recorded
        // intent.
        DateRangePickerActivity picker = Robolectric.buildActivity(DateRangePickerActivity.class, request.intent).setup().get();
        pickDate(picker.findViewById(R.id.startDatePickerWithHeader), -1);
        click(picker.findViewById(R.id.doneBTN));
        // With only a start date, Done shows this message and the picker stays open.
        assertTrue(dialogText().contains("Please choose both start date and end date.") && !picker.isFinishing());
        confirmDialog();
        pickDate(picker.findViewById(R.id.endDatePickerWithHeader), 0);
        click(picker.findViewById(R.id.doneBTN));
        // Hands the picker's result code and data back to the reports screen, as Android would on
        // finish.
        shadowOf(reports).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil("the custom period's summary", () -> texts(list).contains("#5003") && texts(list).contains("#5001"));
        // 22.74 plus 39.61 plus 12.49 gives 74.84. The card total is 22.74 plus 39.61, which is
        // 62.35, and the tips are 3.00 plus 4.00, which is 7.00.
        assertTrue(texts(list), texts(list).contains("Total | $74.84 | (3 orders) | CC Total | $62.35 | (2 CC orders) | Tip | $7.00 | Delivery Fee | $5.00"));

        click(reports.findViewById(R.id.sendFaxBTN));
        assertTrue(dialogText().contains("send this report by fax"));
        confirmDialog();
        waitUntilShown("the fax sent", reports, () -> backend.store.optJSONArray("Outbox").length() > 0);
        JSONObject fax = backend.store.getJSONArray("Outbox").getJSONObject(0);
        assertEquals("reports.sendorderreportfax", fax.getString("Kind"));
        // The faxed summary covers the custom period's 3 orders.
        assertEquals(3, fax.getJSONObject("What").getJSONObject("ReportSummaryInfo").getInt("OrderCount"));

        click(rowWith(list, "#5003"));
        OrderDetailsActivity details = follow(reports, OrderDetailsActivity.class);
        assertTrue(texts(details.getWindow().getDecorView()).contains("Order #5003"));
    }

    /**
     * Order i gets minutesAgo[i]. Giving more values than there are stored orders throws a
     * JSONException.
     */
    private void placeOrders(long... minutesAgo) throws Exception {
        JSONArray orders = backend.store.getJSONArray("Orders");
        for (int i = 0; i < minutesAgo.length; i++) {
            orders.getJSONObject(i).put("MinutesAgo", minutesAgo[i]);
        }
    }
}
