// Stand-in for the Stripe Android SDK's PaymentConfiguration (com.stripe:stripe-android): there is no payment service to configure.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    public static void init(Context context, String publishableKey) {
    }
}
