/*
 * Provides the string set from m_2.a.b(), passed through tc.h_2.d. create() returns the one
 * instance kept in the nested Holder class.
 */
package com.stripe.android.paymentsheet.flowcontroller;

import java.util.Set;

/**
 * Provides the set of product usage tokens supplied by {@link m_2}.
 */
public final class ProductUsageProvider implements tc.e_2<Set<String>> {

    public static ProductUsageProvider create() {
        return Holder.instance;
    }

    @Override
    public Set<String> get() {
        return provideProductUsage();
    }

    public static Set<String> provideProductUsage() {
        return tc.h_2.d(
                m_2.a.b()
        );
    }

    /**
     * Initialized on the first create() call, so every caller then shares this single instance.
     */
    private static final class Holder {
        static final ProductUsageProvider instance = new ProductUsageProvider();
    }
}
