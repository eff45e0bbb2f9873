/*
 * Gives order 5001 a chargeback from ten days ago, then opens the chargeback report from the
 * dashboard's reports cell. It checks both chargebacks in the default period and which screen each
 * row opens, then switches the period to Today.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import org.json.JSONObject;
import org.junit.Test;

import app.style.DashboardEntry;

public class ChargebackReportsTest extends ReportTestBase {

    @Test
    public void chargebacksOfThePeriodOpenTheirOrders() throws Exception {
        // With DetailsReturnValue 301, the test expects 5001 to open as a web page instead of the
        // order screen.
        backend.store.getJSONArray("Orders").getJSONObject(0)
                .put("Chargeback", new JSONObject().put("DaysAgo", 10).put("Amount", "39.61")).put("DetailsReturnValue", 301);
        HomeDrawerBaseActivity drawer = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.REPORTS);
        click(drawer.findViewById(R.id.chargebackReportsRow).findViewById(R.id.rootVG));
        ChargebackReportsActivity reports = follow(drawer, ChargebackReportsActivity.class);
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        // The default period is the last 30 days, so the chargeback from ten days ago counts. The
        // wait ends when 5001 appears.
        waitUntil("the last 30 days", () -> texts(list).contains("5001"));
        assertTrue(texts(list), texts(list).contains("#5001 | Chargeback $39.61") && texts(list).contains("#5003 | Chargeback $24.55"));

        // The archived order opens as a web page, the other one in the order's screen.
        click(rowWith(list, "#5001"));
        OrderDetailWebViewActivity web = follow(reports, OrderDetailWebViewActivity.class);
        // The web view loads the backend's order page with the order ID as a query parameter.
        assertEquals(backend.getBaseUrl() + "/page/order?OrderID=5001", shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        click(rowWith(list, "#5003"));
        assertTrue(texts(follow(reports, OrderDetailsActivity.class).getWindow().getDecorView()).contains("Order #5003"));

        click(reports.findViewById(R.id.timeFramePicker));
        chooseInDialog("Today");
        // Ten days ago falls outside Today, so 5001 drops from the list while 5003 stays.
        waitUntil("today", () -> !texts(list).contains("5001"));
        assertTrue(texts(list), texts(list).contains("#5003") && !texts(list).contains("#5001"));
    }
}
