/*
 * Turns the s_2 arguments into a p0_2. Each get() reads the arguments from the wrapped provider
 * and passes them to m_2.a.d. The result goes through tc.h_2.d.
 */
package com.stripe.android.paymentsheet.flowcontroller;

import kotlinx.coroutines.p0_2;

/**
 * Provides the coroutine value derived from the {@link s_2} instance.
 */
public final class SchedulerProvider implements tc.e_2<p0_2> {
    private final yc.a_2<s_2> argumentsProvider;

    public SchedulerProvider(yc.a_2<s_2> argumentsProvider) {
        this.argumentsProvider = argumentsProvider;
    }

    public static SchedulerProvider create(yc.a_2<s_2> argumentsProvider) {
        return new SchedulerProvider(argumentsProvider);
    }

    public static p0_2 provideScheduler(s_2 arguments) {
        return tc.h_2.d(
                m_2.a.d(arguments)
        );
    }

    @Override
    public p0_2 get() {
        return provideScheduler(argumentsProvider.get());
    }
}
