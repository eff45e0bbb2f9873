/*
 * Builds a feature-announcement card with a title, a message and two buttons, all styled at
 * construction. The title uses a medium primary-colored font, the message a regular stroke-colored
 * one, the take-me-there button a positive style and the got-it button a primary background. The
 * static setAlreadyDismissed records the card's dismissal in PrefsStore and needs no instance.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

import app.style2.PrefsStore;
import app.style2.Theme;

public class OrderDetailsNewFeatureSignedReceiptCell extends LinearLayout {
    private static final String TAG = OrderDetailsNewFeatureSignedReceiptCell.class.getSimpleName();

    private TextView titleText;
    private TextView messageText;
    private BMButton takeMeThereButton;
    private BMButton gotItButton;

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsNewFeatureSignedReceiptCell(Context context) {
        super(context);

        View.inflate(context, R.layout.order_details_new_feature_signed_receipt_cell, this);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        titleText = findViewById(R.id.titleTV);
        messageText = findViewById(R.id.messageTV);
        takeMeThereButton = findViewById(R.id.takeMeThereBTN);
        gotItButton = findViewById(R.id.gotItBTN);

        Theme.applyMediumTypeface(titleText);
        titleText.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(messageText);
        messageText.setTextColor(Theme.getStrokeColor());

        // setPositive supplies this button's styling, so no background color is set on it here.
        takeMeThereButton.setPositive();

        gotItButton.setBackgroundColor(Theme.getPrimaryColor());
    }
    //</editor-fold>

    //<editor-fold desc="Public API">
    public static void setAlreadyDismissed() {
        // Stores true under a fixed key that includes the class name; repeating the call just
        // writes true again.
        PrefsStore.putBoolean("OrderDetailsNewFeatureSignedReceiptCell_AlreadyDismissed", true);
    }
    //</editor-fold>
}
