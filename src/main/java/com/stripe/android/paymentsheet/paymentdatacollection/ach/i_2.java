package com.stripe.android.paymentsheet.paymentdatacollection.ach;

import inject.Provider2;

import payment.PaymentScreen;

public final class i_2 {
    // Hands the provider to the given instance.
    public static void a(g_2.d_2 instance, Provider2<PaymentScreen.Factory> provider) {
        instance.b = provider;
    }
}
