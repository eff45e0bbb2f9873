/*
 * Parses text into ten-place BigDecimal percent values and formats them back with a dot separator
 * and a trailing percent sign.
 */
package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PercentFormatter {
    /**
     * One shared static formatter, set up once below. With no grouping and 0 to 10 fraction
     * digits, 1500.50 prints as "1500.5" and 15 prints as "15".
     */
    private static final DecimalFormat formatter = new DecimalFormat();

    static {
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(10);
        formatter.setGroupingUsed(false);
        formatter.setDecimalSeparatorAlwaysShown(false);
        DecimalFormatSymbols curSymbols = new DecimalFormatSymbols(Locale.US);
        curSymbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(curSymbols);
    }

    public static BigDecimal parsePercent(String value) {
        try {
            if (value == null || value.trim().length() == 0) {
                return BigDecimal.ZERO;
            }
            // Rounding mode 4 is ROUND_HALF_UP, which keeps ten places to match the formatter.
            // Text that won't parse returns zero.
            return new BigDecimal(value.trim()).setScale(10, 4);
        } catch (Exception e) {
            e.printStackTrace();
            return BigDecimal.ZERO;
        }
    }

    public static String formatPercent(BigDecimal value) {
        try {
            // "%%" writes a literal percent sign, giving "12.5%". A null value throws and returns
            // "".
            return String.format(Locale.US, "%s%%", new Object[]{formatter.format(value)});
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
