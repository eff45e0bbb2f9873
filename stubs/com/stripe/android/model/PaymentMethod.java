// Stand-in for the Stripe Android SDK's PaymentMethod (com.stripe:stripe-android).
package com.stripe.android.model;

public class PaymentMethod {

    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }
}
