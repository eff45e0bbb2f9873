/*
 * Offers three ways to create a discount: cash, free menu item, or a custom set-up. Each row opens
 * its own screen with request code 598. When any of those screens returns RESULT_OK under that
 * code, this screen finishes too. The user then goes straight back past the options to the screen
 * that opened them. The custom row opens the general editor with a discount from
 * Discount.createDefault.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.GetStartedOptionRowView;

import app.checkout.Discount;
import app.style2.Theme;

public class DiscountOptionsActivity extends BaseActivity {
    private TextView headerText;
    private GetStartedOptionRowView cashDiscountRow, freeItemRow, customDiscountRow;

    /* LIFECYCLE */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 598 must match the request code passed in the three click listeners below. A cancelled
        // result or any other code leaves this screen open.
        if (requestCode == 598 && resultCode == RESULT_OK) {
            // Close this activity on a successful result…
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_options);

        // UI references…
        headerText = (TextView) findViewById(R.id.headerMessageTV);
        cashDiscountRow = (GetStartedOptionRowView) findViewById(R.id.cashDiscountRV);
        freeItemRow = (GetStartedOptionRowView) findViewById(R.id.freeMenuItemDiscountRV);
        customDiscountRow = (GetStartedOptionRowView) findViewById(R.id.customDiscountRV);

        /* SET UP UI */

        setActionBarTitle(getLocalizedString(R.string.add_discount));

        Theme.applyRegularTypeface(headerText);
        headerText.setTextColor(Theme.getStrokeColor());

        // Only the "for example" prefix comes from string resources. The sample text after it is a
        // fixed string.
        cashDiscountRow.setLines(getLocalizedString(R.string.cash_discount), getLocalizedString(R.string.for_example) + ": 20% off w/ purchase of $10+");
        cashDiscountRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDiscountCashActivity.start(DiscountOptionsActivity.this, 598);
            }
        });

        freeItemRow.setLines(getLocalizedString(R.string.free_menu_item), getLocalizedString(R.string.for_example) + ": Free Egg Roll w/ purchase of $20+");
        freeItemRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDiscountFreeMenuItemActivity.start(DiscountOptionsActivity.this, 598);
            }
        });

        customDiscountRow.setLines(getLocalizedString(R.string.custom_discount), getLocalizedString(R.string.see_advanced_options_and_set_up_discount_manually));
        customDiscountRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two guided options, this one hands the general editor a fresh default
                // discount to fill in.
                AddEditDiscountActivity.start(DiscountOptionsActivity.this, Discount.createDefault(), 598);
            }
        });
    }
}
