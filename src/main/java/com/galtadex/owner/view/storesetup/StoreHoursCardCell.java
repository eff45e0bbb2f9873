/*
 * Builds the dashboard store-hours card. It has a header with an icon and a title from a string
 * resource, then a closed-days section and a special-hours section, each with a header and a value
 * text, and a two-button footer. The constructor only finds and styles these views. Nothing in
 * this class sets the section values, shows or hides the section layouts, or attaches button
 * handlers.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.DashboardEntry;

import com.galtadex.owner.R;
import com.galtadex.owner.view.dashboard.DashboardCellDoubleButton;
import com.galtadex.owner.view.dashboard.DashboardCellHeaderView;

import app.style2.Theme;

import app.util.StringUtils;

public class StoreHoursCardCell extends LinearLayout {

    private static final String TAG = StoreHoursCardCell.class.getSimpleName();

    private DashboardCellHeaderView header;
    private LinearLayout closedDaysLayout;
    private TextView closedDaysHeaderText;
    private TextView closedDaysValueText;
    private LinearLayout specialHoursLayout;
    private TextView specialHoursHeaderText;
    private TextView specialHoursValueText;
    private DashboardCellDoubleButton doubleButton;

    public StoreHoursCardCell(Context context) {
        super(context);
        inflate(context, R.layout.store_hours_card_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header = findViewById(R.id.dcHeader);
        closedDaysLayout = findViewById(R.id.closedDaysLayout);
        closedDaysHeaderText = findViewById(R.id.closedDaysHeaderTV);
        closedDaysValueText = findViewById(R.id.closedDaysValueTV);
        specialHoursLayout = findViewById(R.id.specialHoursLayout);
        specialHoursHeaderText = findViewById(R.id.specialHoursHeaderTV);
        specialHoursValueText = findViewById(R.id.specialHoursValueTV);
        doubleButton = findViewById(R.id.doubleButton);
        header.setHeader(
                R.drawable.card_store_hours,
                StringUtils.getStringResource(getContext(), R.string.store_hours));
        Theme.applyRegularTypeface(closedDaysHeaderText);
        closedDaysHeaderText.setTextColor(DashboardEntry.COLOR_DARK_GRAY);
        Theme.applyRegularTypeface(closedDaysValueText);
        // The section headers use the same dark gray, and each value gets its own colour: brick
        // for closed days and orange for special hours.
        closedDaysValueText.setTextColor(Theme.getBrickColor());
        Theme.applyRegularTypeface(specialHoursHeaderText);
        specialHoursHeaderText.setTextColor(DashboardEntry.COLOR_DARK_GRAY);
        Theme.applyRegularTypeface(specialHoursValueText);
        specialHoursValueText.setTextColor(Theme.getOrangeColor());
        // The first title is for closings and the second for special hours. Which side each
        // appears on is decided inside DashboardCellDoubleButton.
        doubleButton.setButtonTitles(
                StringUtils.getStringResource(getContext(), R.string.closings),
                StringUtils.getStringResource(getContext(), R.string.special_hours));
    }
}
