/*
 * Two drawable ids that javac inlines into callers as compile-time constants.
 */
package com.stripe.android.uicore;

// Drawable resource ids.
public final class e_2 {
    public static final int stripe_ic_chevron_down = 2131165659;
    public static final int stripe_ic_search = 2131165718;
}
