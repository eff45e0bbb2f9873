// Stand-in for the Stripe Android SDK's CardInputWidget (com.stripe:stripe-android): no card entry; it yields card
// params only once a card number was set.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CardInputWidget extends View {

    private String cardNumber = "";

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPostalCodeEnabled(boolean enabled) {
    }

    public void setPostalCodeRequired(boolean required) {
    }

    public void setUsZipCodeRequired(boolean required) {
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber != null ? cardNumber : "";
    }

    /**
     * Null, as for an incomplete card, until a card number is set.
     */
    public com.stripe.android.model.PaymentMethodCreateParams getPaymentMethodCreateParams() {
        return cardNumber.isEmpty() ? null : new com.stripe.android.model.PaymentMethodCreateParams();
    }
}
