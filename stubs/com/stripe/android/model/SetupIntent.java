// Stand-in for the Stripe Android SDK's SetupIntent (com.stripe:stripe-android).
package com.stripe.android.model;

public class SetupIntent {

    private final String paymentMethodId;

    public SetupIntent(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }
}
