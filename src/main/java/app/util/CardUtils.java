package app.util;

import android.content.Context;

import java.util.Locale;

/**
 * Card-number display and checks. Spaces and dashes in a number are ignored.
 */
public class CardUtils {

    private static String digitsOf(String number) {
        return number.replaceAll("[\\s-]", "");
    }

    /**
     * Only the last four digits stay readable, after three bullets the way bank accounts are shown
     * (see BankAccountUtils.maskAccountNumber). Null gives "".
     */
    public static String maskCardNumber(Context context, String number) {
        if (number == null)
            return "";
        String digits = digitsOf(number);
        String last4 = digits.substring(Math.max(0, digits.length() - 4));
        return String.format(Locale.US, "•\u2006•\u2006•\u2006%s", last4);
    }

    /**
     * 12 to 19 digits that pass the Luhn check.
     */
    public static boolean isValidCardNumber(String number) {
        if (number == null)
            return false;
        String digits = digitsOf(number);
        if (!digits.matches("[0-9]{12,19}"))
            return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9)
                    d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * The full number in groups of four, "4242 4242 4242 4242". Null gives "".
     */
    public static String formatCardNumber(String number) {
        if (number == null)
            return "";
        String digits = digitsOf(number);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0)
                sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
