// Stand-in for the Stripe Android SDK's ConfirmSetupIntentParams (com.stripe:stripe-android).
package com.stripe.android.model;

public class ConfirmSetupIntentParams {

    /**
     * All arguments are ignored here, while Stripe's params keep them.
     */
    public ConfirmSetupIntentParams(String clientSecret, String paymentMethodId,
                                    PaymentMethodCreateParams paymentMethodCreateParams, String returnUrl,
                                    boolean useStripeSdk, String mandateId, MandateDataParams mandateData) {
    }
}
