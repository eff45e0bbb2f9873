package com.stripe.android.paymentsheet.forms;

import com.stripe.android.paymentsheet.injection.f0_2;

import inject.Provider2;

/**
 * Static injector that only writes a field. A null instance throws NullPointerException.
 */
public final class g_2 {
    // Hands the provider to the given instance.
    public static void a(f_2.b_2 instance, Provider2<f0_2.a_2> provider) {
        // Replaces any provider set before.
        instance.d = provider;
    }
}
