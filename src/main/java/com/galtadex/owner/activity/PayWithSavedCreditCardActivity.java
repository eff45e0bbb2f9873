/*
 * Confirms payment of the account's unpaid bill with a saved credit card handed over by launch(),
 * and lets the user choose whether that card is used for automatic payment. onCreate finishes at
 * once when the bill or the card is missing, or when the user may not modify payments. The pay
 * button sends the bill's payment log ID, the card ID and the current auto pay choice to
 * payInvoiceWithSavedCard. A successful response navigates to the billing screen.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.SwitchView;

import app.marketing.BusinessEntityCreditCard;
import app.marketing.Payment;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.screens.BillingFragment;
import app.style2.Theme;
import app.util.CurrencyUtils;
import app.util.StringUtils;
import app.util.UserPermissions;

import org.json.JSONObject;

import navigation.ActivityNavigator;

/**
 * Pay with saved credit card. Also includes option to default to this card for automatic payment.
 */
public class PayWithSavedCreditCardActivity extends BaseActivity {

    private TextView headerTextView;
    private TextView descriptionTextView;
    private TextView expirationTextView;
    private TextView totalHeaderTextView;
    private TextView totalTextView;
    private SwitchView autoPaySwitch;
    private BMButton payButton;

    private Payment account;
    private BusinessEntityCreditCard creditCard;
    /**
     * Holds the auto pay choice that is sent. It starts from whether the card is the default, and
     * the switch only mirrors it.
     */
    private boolean autoPayEnabled;

    public static void launch(BaseActivity activity, BusinessEntityCreditCard creditCard) {
        try {
            Intent intent = new Intent(activity, PayWithSavedCreditCardActivity.class);
            // The card travels as a serializable extra, and onCreate reads it back with the same
            // key.
            intent.putExtra("PayWithSavedCreditCardActivity_CreditCard", creditCard);
            // CLEAR_TOP together with SINGLE_TOP removes activities above an existing instance of
            // this screen and reuses that instance instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitSavedCardPayment() {
        // The payment log ID is cast to int for this request, while the card ID and the auto pay
        // flag are passed as they are.
        ApiRequests.payInvoiceWithSavedCard((int) account.getBusinessEntityPaymentLogID(), creditCard.getBusinessEntityCreditCardID(), autoPayEnabled, new ErrorHandler(this) {

            @Override
            protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> request) {
                ActivityNavigator.navigate(PayWithSavedCreditCardActivity.this, BillingFragment.class);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_with_saved_credit_card);

        headerTextView = findViewById(R.id.ccHeaderTV);
        descriptionTextView = findViewById(R.id.ccDescTV);
        expirationTextView = findViewById(R.id.ccExpTV);
        totalHeaderTextView = findViewById(R.id.totalHeaderTV);
        totalTextView = findViewById(R.id.totalTV);
        autoPaySwitch = findViewById(R.id.enableAutoPaySV);
        payButton = findViewById(R.id.payBTN);

        setActionBarTitle(getLocalizedString(R.string.screen_confirm_credit_card));

        try {
            account = App.getInstance().account.getUnpaidBill();
            creditCard = (BusinessEntityCreditCard) getIntent().getSerializableExtra("PayWithSavedCreditCardActivity_CreditCard");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing data is checked before permissions, so a missing bill or card gives the generic
        // error toast rather than the permission message.
        if (account == null || creditCard == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }
        if (!UserPermissions.canModifyPayments()) {
            showToast(getLocalizedString(R.string.you_are_not_allowed_to_modify_this));
            finish();
            return;
        }

        Theme.applyMediumTypeface(headerTextView);
        headerTextView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(descriptionTextView);
        descriptionTextView.setTextColor(Theme.getStrokeColor());
        descriptionTextView.setText(creditCard.getDisplayLabel());
        Theme.applyRegularTypeface(expirationTextView);
        expirationTextView.setTextColor(Theme.getTaupeColor());
        expirationTextView.setText(creditCard.getExpirationLabel());

        Theme.applyMediumTypeface(totalHeaderTextView);
        totalHeaderTextView.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(totalTextView);
        totalTextView.setTextColor(Theme.getStrokeColor());
        totalTextView.setText(CurrencyUtils.formatCurrencyUsd(account.getTotal()));

        // The switch starts checked only when the card is already the default one.
        autoPayEnabled = creditCard.isDefault();
        autoPaySwitch.setTitle(StringUtils.getStringResource(this, R.string.enable_automatic_payment));
        autoPaySwitch.setChecked(autoPayEnabled);
        autoPaySwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Each click flips the stored flag and then sets the switch to match, so the
                    // request reads the field, not the switch.
                    autoPayEnabled = !autoPayEnabled;
                    autoPaySwitch.setChecked(autoPayEnabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitSavedCardPayment();
            }
        });
    }
}
