/*
 * Shows the restaurant of the app-wide signed-in account on a button-styled view with a name, an
 * address and a tinted arrow. The constructor only inflates and styles the views. Text appears
 * once updateSelectedAccount reads the current account from the App singleton, so callers run it
 * again whenever that account or its restaurant may have changed.
 */
package com.galtadex.owner.view.businessaccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.style2.Theme;

import app.util.AddressFormatter;
import app.util.DrawableUtils;

public class BusinessAccountPicker extends LinearLayout {
    private static final String logTag = BusinessAccountPicker.class.getSimpleName();

    private ViewGroup rootView;
    private TextView businessNameView;
    private TextView addressView;
    private ImageView arrowView;

    public BusinessAccountPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.business_account_picker, this);
        rootView = (ViewGroup) findViewById(R.id.rootVG);
        businessNameView = (TextView) findViewById(R.id.businessNameTV);
        addressView = (TextView) findViewById(R.id.shortAddressAndPhoneNumberTV);
        arrowView = (ImageView) findViewById(R.id.arrowIV);

        rootView.setBackgroundDrawable(Theme.createButtonBackground());
        Theme.applyMediumTypeface(businessNameView);
        businessNameView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(addressView);
        addressView.setTextColor(Theme.getTaupeColor());
        arrowView.setImageDrawable(DrawableUtils.tintDrawable(arrowView.getDrawable(), Theme.getStrokeColor()));
    }

    /**
     * Falls back to empty text when there is no account or no restaurant, which clears a name
     * shown earlier.
     */
    public void updateSelectedAccount() {
        try {
            if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null) {
                businessNameView.setText(App.getInstance().account.getRestaurant().getBusinessName());
                // Formats from the restaurant record, unlike the list cells, which format from a
                // BusinessAccount.
                addressView.setText(AddressFormatter.formatAddressFromRecord(App.getInstance().account.getRestaurant()));
            } else {
                businessNameView.setText("");
                addressView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
