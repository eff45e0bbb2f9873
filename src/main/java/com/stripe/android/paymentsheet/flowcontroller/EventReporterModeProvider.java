/*
 * Exposes the value of m_2.a.a() as a tc.e_2 provider. get() delegates to the static
 * provideEventReporterMode, which passes that value through tc.h_2.d. create() returns the one
 * instance held by Holder.
 */
package com.stripe.android.paymentsheet.flowcontroller;

import com.stripe.android.paymentsheet.analytics.EventReporter;

/**
 * Provides the {@link EventReporter.Mode} supplied by {@link m_2}.
 */
public final class EventReporterModeProvider implements tc.e_2<EventReporter.Mode> {

    public static EventReporterModeProvider create() {
        return Holder.instance;
    }

    @Override
    public EventReporter.Mode get() {
        return provideEventReporterMode();
    }


    public static EventReporter.Mode provideEventReporterMode() {
        return tc.h_2.d(m_2.a.a());
    }
    /**
     * The JVM initializes a nested class only on first use, so the shared instance is built when
     * create() first reads it, and later calls get that same object.
     */
    private static final class Holder {
        static final EventReporterModeProvider instance = new EventReporterModeProvider();
    }
}
