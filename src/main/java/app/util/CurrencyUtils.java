/*
 * Formats BigDecimal amounts as plain two-decimal strings and parses text back into BigDecimal
 * values with two decimal places. All three formatters share one static DecimalFormat, which the
 * static block sets up once. Output therefore always has exactly two fraction digits, a '.'
 * separator and no grouping. The formatters differ only in a "$" prefix or a " USD" suffix. A
 * failure is printed and becomes an empty string, or zero when parsing.
 */
package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyUtils {
    private static DecimalFormat decimalFormat = new DecimalFormat();

    static {
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setGroupingUsed(false);

        // The symbols are pinned to Locale.US so the device locale cannot change the output; with
        // the settings above, 1234.5 becomes "1234.50".
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    }

    public static String formatCurrencyWithSymbol(BigDecimal decVal)
    {
        try  {
            return   String.format(Locale.US, "$%s", decimalFormat.format(decVal));
        }
        catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

    public static String formatCurrencyUsd(BigDecimal decVal)
    {
        try  {
            return   String.format(Locale.US, "%s USD", decimalFormat.format(decVal));
        }
        catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

    public static String formatAmount(BigDecimal decVal) {
        try  {
            return  decimalFormat.format(decVal);
        }
        catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

    public static BigDecimal parseMoney(String amount) {
        BigDecimal amt;

        try  {
            // check for the bad scenarios
            if (amount == null || amount.trim().length() == 0) {
                return BigDecimal.ZERO;
            }

            // Trimmed text is parsed and then rounded half up to cents, so " 12.345 " gives 12.35
            // and "7" gives 7.00; text that cannot be parsed lands in the catch and gives zero.
            amt = (new BigDecimal(amount.trim())).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        catch (Exception e) {
            e.printStackTrace();
            amt = BigDecimal.ZERO;
        }

        return  amt;
    }
}
