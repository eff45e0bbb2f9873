// Stand-in for the Stripe Android SDK's CreateIntentCallback (com.stripe:stripe-android), a Kotlin suspend function seen from Java.
package com.stripe.android.paymentsheet;

import com.stripe.android.model.PaymentMethod;

import kotlin.coroutines.Continuation;

public interface CreateIntentCallback {

    Object onCreateIntent(PaymentMethod paymentMethod, boolean shouldSavePaymentMethod,
                          Continuation<? super CreateIntentResult> continuation);
}
