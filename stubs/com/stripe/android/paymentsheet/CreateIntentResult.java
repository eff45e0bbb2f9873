// Stand-in for the Stripe Android SDK's CreateIntentResult (com.stripe:stripe-android).
package com.stripe.android.paymentsheet;

public abstract class CreateIntentResult {

    public static class Success extends CreateIntentResult {

        public Success(String clientSecret) {
        }
    }
}
