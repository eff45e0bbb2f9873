/*
 * Builds the card cell for delivery closings. Its constructor inflates the layout, finds the
 * header and closings views, sets the header icon and title from resources, and gives the closings
 * label a dark gray regular typeface and the value a regular typeface in the theme's brick colour.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.DashboardEntry;
import app.style2.Theme;
import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.view.dashboard.DashboardCellHeaderView;

public class ToggleDeliveryCardCell extends LinearLayout {

    private static final String TAG = ToggleDeliveryCardCell.class.getSimpleName();
    private DashboardCellHeaderView header;
    private LinearLayout closingsLayout;
    private TextView closingsHeaderView;
    private TextView closingsValueView;

    /**
     * The layout is inflated into this cell first, so that the findViewById lookups below can
     * resolve the header and the closings views.
     */
    public ToggleDeliveryCardCell(Context context) {
        super(context);

        inflate(context, R.layout.toggle_delivery_card_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        header = (DashboardCellHeaderView) findViewById(R.id.dcHeader);
        closingsLayout = (LinearLayout) findViewById(R.id.closingsLayout);
        closingsHeaderView = (TextView) findViewById(R.id.closingsHeaderTV);
        closingsValueView = (TextView) findViewById(R.id.closingsValueTV);

        header.setHeader(R.drawable.card_toggle_delivery, StringUtils.getStringResource(getContext(), R.string.closings_for_delivery));
        Theme.applyRegularTypeface(closingsHeaderView);
        closingsHeaderView.setTextColor(DashboardEntry.COLOR_DARK_GRAY);
        Theme.applyRegularTypeface(closingsValueView);
        closingsValueView.setTextColor(Theme.getBrickColor());
    }



}
