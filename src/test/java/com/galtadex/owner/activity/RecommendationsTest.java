/*
 * Checks that recommendation counts follow the chosen period, both in the items list and in the
 * per-item chart. The first recommended item gets entries 0, 1, 1, 3 and 20 days old, and the list
 * and chart are then read for 7 and 30 days.
 */
package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.galtadex.owner.R;

import org.json.JSONArray;
import org.junit.Test;

import app.style.DashboardEntry;

public class RecommendationsTest extends ReportTestBase {

    @Test
    public void countsOfThePeriodInTheListAndTheChart() throws Exception {
        // Worked through: within 7 days the entries 0, 1, 1 and 3 count, giving 4, and the list
        // total of 6 is that plus the other item's 2; within 30 days the 20-day entry joins,
        // giving 5 and 7.
        backend.store.getJSONArray("Recommendations").getJSONObject(0).put("DaysAgo", new JSONArray("[0, 1, 1, 3, 20]"));
        HomeDrawerBaseActivity drawer = (HomeDrawerBaseActivity) openCell(startAndLogin(), DashboardEntry.DashboardType.REPORTS);
        click(drawer.findViewById(R.id.itemRecommendationsRow).findViewById(R.id.rootVG));
        ItemRecommendationsActivity recommendations = follow(drawer, ItemRecommendationsActivity.class);
        RecyclerView list = recommendations.findViewById(R.id.recyclerView);
        waitUntil("the list", () -> texts(list).contains("Dan Dan Noodles"));
        assertTrue(texts(list), texts(list).contains("Total Recommendations | 6 | Beef Noodle Soup | 4 | Dan Dan Noodles | 2"));
        click(recommendations.findViewById(R.id.timeFramePicker));
        chooseInDialog("Last 30 Days");
        assertTrue(texts(list), texts(list).contains("Total Recommendations | 7 | Beef Noodle Soup | 5 | Dan Dan Noodles | 2"));

        // The details open on the last 7 days: one bar a day, today's last.
        click(rowWith(list, "Beef Noodle Soup"));
        ItemRecommendationDetailsActivity details = follow(recommendations, ItemRecommendationDetailsActivity.class);
        assertTrue(texts(details.getWindow().getDecorView()).contains("Beef Noodle Soup | Last 7 Days | Total Recommendations | 4"));
        XYSeries bars = ((XYPlot) details.findViewById(R.id.plot)).getSeriesSet().iterator().next();
        assertEquals(7, bars.size());
        // Bar 6 is today and each lower index a day earlier: one entry today, two a day ago, none
        // two days ago and one three days ago.
        assertEquals("1 2 0 1", bars.getY(6) + " " + bars.getY(5) + " " + bars.getY(4) + " " + bars.getY(3));
        click(details.findViewById(R.id.timeFramePicker));
        chooseInDialog("Last 30 Days");
        assertTrue(texts(details.getWindow().getDecorView()).contains("Last 30 Days | Total Recommendations | 5"));
        assertEquals(30, ((XYPlot) details.findViewById(R.id.plot)).getSeriesSet().iterator().next().size());
    }
}
