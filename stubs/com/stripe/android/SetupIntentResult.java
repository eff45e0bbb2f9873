// Stand-in for the Stripe Android SDK's SetupIntentResult (com.stripe:stripe-android).
package com.stripe.android;

import com.stripe.android.model.SetupIntent;

public class SetupIntentResult {

    private final SetupIntent intent;
    private final String failureMessage;

    public SetupIntentResult(SetupIntent intent, String failureMessage) {
        this.intent = intent;
        this.failureMessage = failureMessage;
    }

    public SetupIntent getIntent() {
        return intent;
    }

    public String getFailureMessage() {
        return failureMessage;
    }
}
