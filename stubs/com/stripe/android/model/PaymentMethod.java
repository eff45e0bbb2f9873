// Stand-in for the Stripe Android SDK's PaymentMethod (com.stripe:stripe-android).
package com.stripe.android.model;

public class PaymentMethod {

    public String id;
}
