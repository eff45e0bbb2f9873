/*
 * Sets up Stripe and converts amounts to cents. configureStripe and createStripe use the same
 * publishable key. Failures are printed and swallowed, so createStripe may return null.
 */
package app.util;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;

import java.math.BigDecimal;

public class PaymentHelper {

    private static String getPublishableKey() {
        return "YOUR_STRIPE_PUBLISHABLE_KEY";
    }

    /**
     * intValue drops the fraction, so 12.345 becomes 1234 rather than 1235. A null amount throws
     * inside the try and yields 0.
     */
    public static int toCents(BigDecimal amount) {
        try {
            return amount.multiply(new BigDecimal(100)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void configureStripe(Context context) {
        try {
            PaymentConfiguration.init(context, getPublishableKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Stripe createStripe(Context context) {
        Stripe stripe = null;
        try {
            stripe = new Stripe(context, getPublishableKey(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stripe;
    }
}
