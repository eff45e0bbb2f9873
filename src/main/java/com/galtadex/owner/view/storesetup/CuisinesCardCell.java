/*
 * Builds a dashboard card with a header that has a cuisines icon and title, over a text view
 * styled for a comma-separated cuisine list. The constructor only finds and styles the views, and
 * nothing in this class fills in the list text.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.DashboardEntry;

import com.galtadex.owner.R;
import com.galtadex.owner.view.dashboard.DashboardCellHeaderView;

import app.style2.Theme;

public class CuisinesCardCell extends LinearLayout {

    private static final String TAG = CuisinesCardCell.class.getSimpleName();

    private DashboardCellHeaderView header;
    private TextView cuisinesText;

    public CuisinesCardCell(Context context) {
        super(context);
        inflate(context, R.layout.cuisines_card_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header = findViewById(R.id.dcHeader);
        cuisinesText = findViewById(R.id.cuisinesCommaSeparatedTV);
        // The title is a literal string, whereas StoreHoursCardCell takes its header title from a
        // string resource.
        header.setHeader(R.drawable.dashboard_cuisines, "Cuisines");
        Theme.applyRegularTypeface(cuisinesText);
        cuisinesText.setTextColor(DashboardEntry.COLOR_DARK_GRAY);
    }
}
