/*
 * Builds k_2 instances from five providers held as fields. get() reads each provider once per
 * call, in declaration order, and passes the values to newInstance, which constructs a new k_2.
 * The component supplies its state holder, I/O context, analytics, arguments and content-keys
 * providers through raw casts.
 */
package com.stripe.android.paymentsheet.flowcontroller;

import com.stripe.android.paymentsheet.analytics.EventReporter;

/**
 * Factory creating {@link k_2} instances from its providers.
 */
public final class ViewModelStateProvider implements tc.e_2<k_2> {

    private final yc.a_2<com.stripe.android.paymentsheet.state.f_2> stateHolderProvider;
    private final yc.a_2<kotlin.coroutines.g_2> coroutineContextProvider;
    private final yc.a_2<EventReporter> eventReporterProvider;
    private final yc.a_2<s_2> argumentsProvider;
    /**
     * In the component this slot is filled by contentKeysProvider, created from HandlerProvider.
     */
    private final yc.a_2<t_2> posReportsProvider;

    public ViewModelStateProvider(yc.a_2<com.stripe.android.paymentsheet.state.f_2> stateHolderProvider,
                                   yc.a_2<kotlin.coroutines.g_2> coroutineContextProvider, yc.a_2<EventReporter> eventReporterProvider,
                                   yc.a_2<s_2> argumentsProvider, yc.a_2<t_2> posReportsProvider) {
        this.stateHolderProvider = stateHolderProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.argumentsProvider = argumentsProvider;
        this.posReportsProvider = posReportsProvider;
    }

    public static ViewModelStateProvider create(yc.a_2<com.stripe.android.paymentsheet.state.f_2> stateHolderProvider,
                                                 yc.a_2<kotlin.coroutines.g_2> coroutineContextProvider, yc.a_2<EventReporter> eventReporterProvider,
                                                 yc.a_2<s_2> argumentsProvider, yc.a_2<t_2> posReportsProvider) {
        return new ViewModelStateProvider(
                stateHolderProvider,
                coroutineContextProvider,
                eventReporterProvider,
                argumentsProvider,
                posReportsProvider
        );
    }

    /**
     * The second parameter is named coroutineScope but has the coroutine-context type g_2. The
     * component feeds it from ioContextProvider.
     */
    public static k_2 newInstance(com.stripe.android.paymentsheet.state.f_2 stateHolder, kotlin.coroutines.g_2 coroutineScope, EventReporter eventReporter,
                                                   s_2 arguments, t_2 posReportsScreen) {
        return new k_2(stateHolder, coroutineScope, eventReporter, arguments, posReportsScreen);
    }

    @Override
    public k_2 get() {
        // Each call builds a new k_2 from fresh reads of all five providers.
        return newInstance(stateHolderProvider.get(), coroutineContextProvider.get(), eventReporterProvider.get(), argumentsProvider.get(), posReportsProvider.get());
    }
}
