/*
 * Formats non-negative floats to two US-style decimals, returning "" for negatives, and tests
 * whether a total and a count are both positive.
 */
package app.util;

import java.util.Locale;

/**
 * Number Format Utils.
 */
public class NumberFormatUtils {
    public static String formatFloat2(float value) {
        return value >= 0 ? String.format(Locale.US, "%.2f", value) : "";
    }


    public static boolean isPositiveAmountAndCount(float total, int count) {
        return total > 0 && count > 0;
    }
}
