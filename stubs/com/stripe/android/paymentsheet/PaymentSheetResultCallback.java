// Stand-in for the Stripe Android SDK's PaymentSheetResultCallback (com.stripe:stripe-android).
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {

    void onPaymentSheetResult(PaymentSheetResult result);
}
