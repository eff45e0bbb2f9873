/*
 * Adapts an interactor provider into a provider of h_2. Each get() reads the current interactor
 * from the wrapped provider and hands it to newInstance, which constructs a new h_2, so no h_2 is
 * reused across calls.
 */
package com.stripe.android.paymentsheet.flowcontroller;

/**
 * Factory creating {@link h_2} instances from a provided {@code jc.a_2}.
 */
public final class HandlerProvider implements tc.e_2<h_2> {
    private final yc.a_2<jc.a_2> interactorProvider;

    public HandlerProvider(yc.a_2<jc.a_2> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static HandlerProvider create(yc.a_2<jc.a_2> interactorProvider) {
        return new HandlerProvider(interactorProvider);
    }

    public static h_2 newInstance(jc.a_2 interactor) {
        return new h_2(interactor);
    }

    @Override
    public h_2 get() {
        return newInstance(interactorProvider.get());
    }
}
