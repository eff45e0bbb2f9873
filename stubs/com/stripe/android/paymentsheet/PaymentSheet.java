// Stand-in for the Stripe Android SDK's PaymentSheet (com.stripe:stripe-android): no payment service, so every sheet ends as canceled (not paid).
package com.stripe.android.paymentsheet;

import androidx.fragment.app.Fragment;

import java.util.List;

public class PaymentSheet {

    private final PaymentSheetResultCallback resultCallback;

    public PaymentSheet(Fragment fragment, CreateIntentCallback createIntentCallback,
                        PaymentSheetResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void presentWithIntentConfiguration(IntentConfiguration intentConfiguration) {
        // Reports Canceled at once and shows nothing; Stripe's sheet is shown and reports the
        // buyer's actual outcome.
        resultCallback.onPaymentSheetResult(new PaymentSheetResult.Canceled());
    }

    public static class IntentConfiguration {

        public IntentConfiguration(Mode mode, List<String> paymentMethodTypes) {
        }

        public abstract static class Mode {

            public static class Payment extends Mode {

                public Payment(long amount, String currency) {
                }
            }
        }
    }
}
