package com.stripe.android.link.ui.inline;

/**
 * Sets the {@link b_2} instance on a {@link b_2.a_2}.
 */
public final class LinkInlineComponentInjector {
    /**
     * Overwrites any component already set on these arguments.
     */
    public static void injectComponent(b_2.a_2 arguments, b_2 component) {
        arguments.b = component;
    }
}
