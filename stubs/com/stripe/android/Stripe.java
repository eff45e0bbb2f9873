// Stand-in for the Stripe Android SDK's Stripe client (com.stripe:stripe-android): no payment service, so no setup intent is ever confirmed.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.ConfirmSetupIntentParams;

public class Stripe {

    public Stripe(Context context, String publishableKey, String stripeAccountId) {
    }

    /**
     * Starts no confirmation screen, so no activity result comes back for it.
     */
    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
    }

    /**
     * No result is ever a setup result here, because nothing was started.
     */
    public boolean isSetupResult(int requestCode, Intent data) {
        return false;
    }

    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        return false;
    }
}
