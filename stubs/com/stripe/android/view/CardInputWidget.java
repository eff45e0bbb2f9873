// Stand-in for the Stripe Android SDK's CardInputWidget (com.stripe:stripe-android): no card entry, so it never yields card params.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CardInputWidget extends View {

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostalCodeEnabled(boolean enabled) {
    }

    public void setPostalCodeRequired(boolean required) {
    }

    public void setUsZipCodeRequired(boolean required) {
    }

    /**
     * Null, as for an incomplete card: there is no card entry here.
     */
    public com.stripe.android.model.PaymentMethodCreateParams getPaymentMethodCreateParams() {
        return null;
    }
}
