/*
 * Sets the ages of three orders and checks the customer report's totals for the default period and
 * for Today. Ana Diaz has two orders, and one of them falls outside Today.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import org.json.JSONArray;
import org.junit.Test;

import app.style.DashboardEntry;

public class CustomerReportsTest extends ReportTestBase {

    @Test
    public void customersOfThePeriodWithTheirOrders() throws Exception {
        JSONArray orders = backend.store.getJSONArray("Orders");
        // Today: 5001 (Ana Diaz) and 5002 (Ben Okafor); three days ago: 5003 (Ana Diaz again).
        orders.getJSONObject(0).put("MinutesAgo", 1);
        orders.getJSONObject(1).put("MinutesAgo", 2);
        // 1440 minutes a day times 3 is 4320 minutes, which is inside the 7-day window but outside
        // Today.
        orders.getJSONObject(2).put("MinutesAgo", 1440 * 3);
        HomeDrawerBaseActivity drawer = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.REPORTS);
        click(drawer.findViewById(R.id.activeCustomersRow).findViewById(R.id.rootVG));
        CustomerReportsActivity reports = follow(drawer, CustomerReportsActivity.class);
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        waitUntil("the last 7 days", () -> texts(list).contains("Ben Okafor"));
        // Ana's $62.35 is 5001's $39.61 plus 5003's $22.74. Ben has a single order, 5002 at
        // $12.49.
        assertTrue(texts(list), texts(list).contains("Customers | 2 | Orders | 3 | Customer List | Ana Diaz | 2 orders | $62.35 | Ben Okafor | 1 order | $12.49"));

        click(reports.findViewById(R.id.timeFramePicker));
        chooseInDialog("Today");
        // Dropping 5003 brings the order count from 3 down to 2, and the wait keys on that change.
        waitUntil("today", () -> texts(list).contains("Orders | 2"));
        assertTrue(texts(list), texts(list).contains("Customers | 2 | Orders | 2 | Customer List | Ana Diaz | 1 order | $39.61 | Ben Okafor | 1 order | $12.49"));
    }
}
