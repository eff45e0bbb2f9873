/*
 * Supplies the value returned by m_2.a.c for a context. Each get() reads the context from the
 * wrapped provider, passes it to the static provideImageLoader and sends the result through
 * tc.h_2.d. The component wires it with its contextProvider.
 */
package com.stripe.android.paymentsheet.flowcontroller;

import android.content.Context;

/**
 * Provides a {@link com.stripe.android.uicore.image.g_2} for the given context.
 */
public final class ImageLoaderProvider implements tc.e_2<com.stripe.android.uicore.image.g_2> {
    private final yc.a_2<Context> contextProvider;

    public ImageLoaderProvider(yc.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ImageLoaderProvider create(yc.a_2<Context> contextProvider) {
        return new ImageLoaderProvider(contextProvider);
    }

    /**
     * Static, so it can be called with a context directly, without a provider.
     */
    public static com.stripe.android.uicore.image.g_2 provideImageLoader(Context context) {
        return tc.h_2.d(
                m_2.a.c(context)
        );
    }

    @Override
    public com.stripe.android.uicore.image.g_2 get() {
        return provideImageLoader(contextProvider.get());
    }
}
