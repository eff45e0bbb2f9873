/*
 * Dashboard card announcing order confirmations, styled entirely in its constructor. It sets a
 * card background parsed from a hex string, a black medium header, tinted new and close icons,
 * gray message text and a primary-colored learn-more label. A static method records in PrefsStore
 * that the card was dismissed.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style.DashboardEntry;

import com.galtadex.owner.R;

import app.style2.PrefsStore;
import app.style2.Theme;

import app.util.DrawableUtils;

public class OrderConfirmationsDashboardCell extends LinearLayout {
    private static final String TAG = OrderConfirmationsDashboardCell.class.getSimpleName();

    private DashboardCardView cardView;
    private TextView headerText;
    private ImageView newIcon;
    private ImageView closeButton;
    private TextView messageText;
    private TextView learnMoreText;

    public OrderConfirmationsDashboardCell(Context context) {
        super(context);
        inflate(context, R.layout.order_confirmations_dashboard_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        cardView = findViewById(R.id.dashboardCardView);
        headerText = findViewById(R.id.headerTV);
        newIcon = findViewById(R.id.newIV);
        closeButton = findViewById(R.id.closeBTN);
        messageText = findViewById(R.id.messageTV);
        learnMoreText = findViewById(R.id.learnMoreTV);

        cardView.setCardBackgroundColor(Color.parseColor("#e3fbc5"));
        Theme.applyMediumTypeface(headerText);
        headerText.setTextColor(Color.BLACK);
        // Each icon keeps the drawable from the layout and is replaced by a tinted version of it,
        // red for the new badge and taupe for the close button.
        newIcon.setImageDrawable(DrawableUtils.tintDrawable(newIcon.getDrawable(), Theme.getRedColor()));
        closeButton.setImageDrawable(DrawableUtils.tintDrawable(closeButton.getDrawable(), Theme.getTaupeColor()));
        Theme.applyRegularTypeface(messageText);
        messageText.setTextColor(DashboardEntry.COLOR_DARK_GRAY);
        Theme.applyMediumTypeface(learnMoreText);
        learnMoreText.setTextColor(Theme.getPrimaryColor());

    }

    /**
     * Writes true under a fixed key; this class never reads or clears the flag, and calling it
     * again just writes the same value.
     */
    public static void setAlreadyDismissed() {
        PrefsStore.putBoolean("OrderConfirmationsDashboardCell_AlreadyDismissed", true);
    }
}
