package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

/**
 * Header and value views are only styled here. This class has no refresh, holder or click
 * callback, so nothing in it sets the value text.
 */
public class StoreSetupOrderConfirmationsCell extends LinearLayout {

    private final static String TAG = StoreSetupOrderConfirmationsCell.class.getSimpleName();
    private TextView headerView;
    private TextView valueView;

    public StoreSetupOrderConfirmationsCell(Context context) {
        super(context);
        inflate(getContext(), R.layout.store_setup_order_confirmations_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.orderConfirmationsHeaderTV);
        valueView = (TextView) findViewById(R.id.orderConfirmationsValueTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(valueView);
    }
}
