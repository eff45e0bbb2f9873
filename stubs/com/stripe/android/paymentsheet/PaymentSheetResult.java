// Stand-in for the Stripe Android SDK's PaymentSheetResult (com.stripe:stripe-android).
package com.stripe.android.paymentsheet;

public abstract class PaymentSheetResult {

    public static class Completed extends PaymentSheetResult {
    }

    public static class Canceled extends PaymentSheetResult {
    }

    public static class Failed extends PaymentSheetResult {

        private Throwable error;

        /**
         * Always null here, as nothing sets it; Stripe's Failed carries the error.
         */
        public Throwable getError() {
            return error;
        }
    }
}
