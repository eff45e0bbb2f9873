/*
 * Masks bank account numbers for display and validates routing, account and confirmation entries.
 * All messages come from string resources through StringUtils.getStringResource. Each field is
 * checked on its own, so every problem is collected into one message.
 */
package app.util;

import android.content.Context;

import com.galtadex.owner.R;

import java.util.Locale;

public class BankAccountUtils {


    /**
     * Keeps at most the last four characters after three bullets separated by narrow spaces, so
     * "123456789" shows its last four as "6789". Shorter input shows in full, and a null input
     * throws inside the try and returns "".
     */
    public static String maskAccountNumber(String acctNbr) {
        try {
            int len = Math.min(acctNbr.length(), 4);
            return String.format(Locale.US, "•\u2006•\u2006•\u2006%s", new Object[]{acctNbr.substring(len > 0 ? acctNbr.length() - len : acctNbr.length())});
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Each field reports only its first failing rule, in this order: missing, wrong length, not
     * numeric. A confirmation mismatch is reported only when the account number is non-empty, so a
     * blank account number gives no second error. A valid input returns "". Otherwise the result
     * is the header, a colon, a blank line, then one message per line.
     */
    public static String validateBankDetails(Context context, String routingNumber, String accountNumber, String confirmNumber) {
        StringBuilder errors = new StringBuilder();
        if (routingNumber == null || routingNumber.length() == 0) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.routing_number_is_required));
        } else if (routingNumber.length() != 9) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.routing_number_must_be_exactly_9_digits_long));
        } else if (!StringUtils.isNumeric(routingNumber)) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.routing_number_is_invalid));
        }
        if (accountNumber == null || accountNumber.length() == 0) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.account_number_is_required));
        } else if (accountNumber.length() < 4 || accountNumber.length() > 17) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.account_number_must_be_between_4_and_17_digits_long));
        } else if (!StringUtils.isNumeric(accountNumber)) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.account_number_is_invalid));
        }
        if (confirmNumber == null || confirmNumber.length() == 0) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.please_confirm_the_account_number));
        } else if (!(accountNumber == null || accountNumber.length() <= 0 || confirmNumber.equals(accountNumber))) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.confirmed_account_number_does_not_match));
        }
        // Every message was preceded by a newline, and trimming removes the leading one so the
        // list starts right under the header.
        String output = errors.toString().trim();
        if (output.length() == 0) {
            return output;
        }
        errors = new StringBuilder();
        errors.append(StringUtils.getStringResource(context, R.string.validation_please_fix_the_following));
        errors.append(":\n\n");
        errors.append(output);
        return errors.toString();
    }
}
