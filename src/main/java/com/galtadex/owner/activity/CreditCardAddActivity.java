/*
 * Adds a payment card through Stripe's SetupIntent flow. It first fetches a client key from the
 * backend and sets the content layout visible once a non-blank key arrives. On save, it confirms a
 * setup intent with the card from Stripe's CardInputWidget. Stripe's outcome comes back through
 * onActivityResult, which passes the resulting payment method id to saveCard. saveCard registers
 * that id with the backend along with the auto-pay choice. onCreate checks permission and creates
 * the Stripe instance before any of this can start.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.SwitchView;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardInputWidget;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;

import org.json.JSONObject;

import app.util.JsonUtils;
import app.util.PaymentHelper;
import app.util.StringUtils;
import app.util.UserPermissions;

import screens.Analytics;
import screens.ScreenNameResolver;

public class CreditCardAddActivity extends BaseActivity {
    private LinearLayout contentLayout;
    private CardInputWidget cardInputWidget;
    private SwitchView autoPaySwitch;
    private BMButton saveButton;

    private Stripe stripeInstance;
    /**
     * Starts enabled. The switch flips it, and saveCard sends whatever value it holds at that
     * moment.
     */
    private boolean autoPayEnabled = true;
    private String stripeClientKey;

    /**
     * Receives the payment method id from the confirmed setup intent and registers it with
     * autoPayEnabled. The screen closes only on a successful response.
     */
    private void saveCard(String token) {
        ApiRequests.addCreditCard(token, autoPayEnabled, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> me) {
                finish();
            }
        });
    }

    private void loadStripeKey() {
        ApiRequests.getStripeClientKey(new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> me) {
                // A missing field gives null, which the check below treats the same as a blank
                // key.
                stripeClientKey = JsonUtils.optStringOr(json, "StripeClientKey", null);

                if (stripeClientKey != null && stripeClientKey.trim().length() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    // Without a usable key the content layout's visibility is left unchanged and
                    // only an error dialog is shown.
                    showDialogMessage(getLocalizedString(R.string.error), null);
                }
            }
        });
    }

    private void confirmSetupIntent() {
        try {
            // Stripe's widget returns null here when the entered card data is incomplete or
            // invalid, which leads to the "Invalid input!" dialog.
            PaymentMethodCreateParams params = cardInputWidget.getPaymentMethodCreateParams();
            if (params != null) {
                ConfirmSetupIntentParams confirmParams = null;
                showToast("");

                try {
                    // Built from the key fetched by loadStripeKey and the widget's params.
                    // confirmSetupIntent then hands control to Stripe, and the outcome arrives in
                    // onActivityResult rather than here.
                    confirmParams = new ConfirmSetupIntentParams(
                            stripeClientKey,
                            null,
                            params,
                            null,
                            true,
                            null,
                            null
                    );
                    stripeInstance.confirmSetupIntent(this, confirmParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                    showDialogMessage("Failed to confirm payment method!", null);
                }
            } else {
                showDialogMessage("Invalid input!", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            logMessage(getLocalizedString(R.string.error_toast));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean shouldHandle = false;

        try {
            // isSetupResult tells whether this activity result belongs to Stripe's setup flow. If
            // that check throws, shouldHandle stays false and the result is ignored.
            shouldHandle = stripeInstance.isSetupResult(requestCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shouldHandle) {
            stripeInstance.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
                @Override
                public void onError(Exception e) {
                    dismissProgress();
                    showDialogMessage("Failed to confirm payment method!", null);
                }

                @Override
                public void onSuccess(SetupIntentResult result) {
                    dismissProgress();
                    // A non-blank failure message means the setup did not succeed even though
                    // onSuccess was called. The message is shown and no card is saved.
                    if (result.getFailureMessage() != null && result.getFailureMessage().trim().length() > 0) {
                        showDialogMessage(result.getFailureMessage(), null);
                    } else {
                        // Only this branch reaches the backend, passing the id of the payment
                        // method Stripe attached to the setup intent.
                        String paymentMethodId = result.getIntent().getPaymentMethodId();
                        saveCard(paymentMethodId);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_add);

        Analytics.logScreen(this,
                "manage_credit_card",
                ScreenNameResolver.getScreenName(this.getClass()));

        contentLayout = (LinearLayout) findViewById(R.id.contentLL);
        cardInputWidget = (CardInputWidget) findViewById(R.id.cardInputWidget);
        autoPaySwitch = (SwitchView) findViewById(R.id.enableAutoPaySV);
        saveButton = (BMButton) findViewById(R.id.saveBTN);

        setActionBarTitle(getLocalizedString(R.string.add_credit_card));

        // Users who may not modify cards leave at once, before Stripe is created or the key is
        // requested.
        if (!UserPermissions.canModifyCreditCards()) {
            logDebug(getLocalizedString(R.string.you_are_not_allowed_to_modify_this));
            finish();
            return;
        }

        // A null Stripe instance also closes the screen, because confirmSetupIntent and
        // onActivityResult both call it.
        stripeInstance = PaymentHelper.createStripe(this);
        if (stripeInstance == null) {
            logMessage(getLocalizedString(R.string.error_toast));
            finish();
            return;
        }

        // The postal code field is shown and required, but it is not limited to US ZIP format.
        cardInputWidget.setPostalCodeEnabled(true);
        cardInputWidget.setPostalCodeRequired(true);
        cardInputWidget.setUsZipCodeRequired(false);

        autoPaySwitch.setTitle(StringUtils.getStringResource(this, R.string.enable_automatic_payment));
        autoPaySwitch.setChecked(autoPayEnabled);
        autoPaySwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The field is the single source of the switch state: each click flips it and
                    // writes it back to the view.
                    autoPayEnabled = !autoPayEnabled;
                    autoPaySwitch.setChecked(autoPayEnabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSetupIntent();
            }
        });

        // The key is requested last, after every view is wired, so its callback can show
        // contentLayout.
        loadStripeKey();
    }
}
