// Stand-in for the Stripe Android SDK's ApiResultCallback (com.stripe:stripe-android).
package com.stripe.android;

public interface ApiResultCallback<R> {

    void onSuccess(R result);

    void onError(Exception e);
}
