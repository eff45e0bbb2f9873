// Stand-in for the Stripe Android SDK's Stripe client (com.stripe:stripe-android): no payment service, so every setup
// intent is declined unless a test sets the payment method the service would confirm it with.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SetupIntent;

public class Stripe {

    /** Set by tests only: the payment method id the next confirmation answers with; null declines the card. */
    public static String confirmedPaymentMethodId;

    private static final int SETUP_REQUEST_CODE = 50000;

    public Stripe(Context context, String publishableKey, String stripeAccountId) {
    }

    /**
     * Starts the confirmation screen; the host answers it.
     */
    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        activity.startActivityForResult(new Intent("com.stripe.android.CONFIRM_SETUP_INTENT"), SETUP_REQUEST_CODE);
    }

    public boolean isSetupResult(int requestCode, Intent data) {
        return requestCode == SETUP_REQUEST_CODE;
    }

    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (!isSetupResult(requestCode, data)) {
            return false;
        }
        callback.onSuccess(new SetupIntentResult(new SetupIntent(confirmedPaymentMethodId),
                confirmedPaymentMethodId == null ? "Your card was declined." : null));
        return true;
    }
}
