// Stand-in for the Stripe Android SDK's PaymentMethodCreateParams (com.stripe:stripe-android); only its type is used.
package com.stripe.android.model;

public class PaymentMethodCreateParams {
}
