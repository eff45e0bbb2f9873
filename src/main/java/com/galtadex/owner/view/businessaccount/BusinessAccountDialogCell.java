/*
 * Shows one business account as a row for a dialog. The constructor inflates the layout, looks up
 * the name, address and checkmark views and styles them from Theme, and setBusinessAccount then
 * fills them in from an account. The checkmark is tinted once with the theme red and is shown only
 * for the account marked as currently logged in.
 */
package com.galtadex.owner.view.businessaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.BusinessAccount;

import app.style2.Theme;

import app.util.AddressFormatter;
import app.util.DrawableUtils;

public class BusinessAccountDialogCell extends LinearLayout {
    private static final String logTag = BusinessAccountDialogCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView businessNameView;
    private TextView addressView;
    private ImageView checkmarkView;

    public BusinessAccountDialogCell(Context context) {
        super(context);

        inflate(context, R.layout.business_account_dialog_cell, this);
        rootView = (ViewGroup) findViewById(R.id.rootVG);
        businessNameView = (TextView) findViewById(R.id.businessNameTV);
        addressView = (TextView) findViewById(R.id.shortAddressAndPhoneNumberTV);
        checkmarkView = (ImageView) findViewById(R.id.checkmarkIV);

        Theme.applyMediumTypeface(businessNameView);
        businessNameView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(addressView);
        addressView.setTextColor(Theme.getTaupeColor());
        // Recolours the drawable the inflated layout put on the checkmark view, so the icon itself
        // comes from the layout.
        checkmarkView.setImageDrawable(DrawableUtils.tintDrawable(checkmarkView.getDrawable(), Theme.getRedColor()));

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
    }

    public void setBusinessAccount(BusinessAccount businessAccount) {
        try {
            businessNameView.setText(businessAccount.getBusinessName());
            addressView.setText(AddressFormatter.formatBusinessAddress(businessAccount));
            // INVISIBLE rather than GONE keeps the checkmark's space in the layout whether or not
            // the account is logged in.
            checkmarkView.setVisibility(businessAccount.isCurrentlyLoggedIn() ? VISIBLE : INVISIBLE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
