/*
 * Validates, formats and dials ten-digit phone numbers. A bare number is valid only if it is
 * exactly ten digits. The formatted form must be twelve characters that turn into such a number
 * once spaces are removed, which is the shape groupDigits produces. The formatting and dialing
 * methods catch exceptions instead of throwing: bad input comes back unchanged, and a failed dial
 * shows an error toast.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galtadex.owner.R;

import java.util.Locale;

/**
 * Phone Utils.
 */
public class PhoneUtils {
    public static void dialPhoneNumber(Context context, String phone) {

        try  {
            // The number goes into the tel: URI as given; ACTION_DIAL opens the dialer with it
            // filled in and does not place the call.
            final String phoneNumber = String.format(Locale.US, "tel:%s", phone);

            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(phoneNumber));

            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();

            try {
                ToastUtils.showToast(context, StringUtils.getStringResource(context, R.string.error_toast));
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static boolean isValidPhoneNumber(String strValue) {
        boolean isValid = false;
        try  {
            // A null value throws here and is caught, so null counts as invalid.
            isValid = (strValue.length() == 10 && StringUtils.isNumeric(strValue));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return isValid;
    }

    public static boolean isValidFormattedPhoneNumber(String strValue) {
        boolean isValid = false;
        try  {
            // Twelve characters with the two spaces removed leave ten, so "012 345 6789" becomes
            // "0123456789" and passes.
            isValid = (strValue.length() == 12 && PhoneUtils.isValidPhoneNumber(removeSpaces(strValue)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return isValid;
    }

    public static String formatPhoneNumber(String strValue)

    {
        try  {
            if (!PhoneUtils.isValidPhoneNumber(strValue)) {
                return (strValue == null ? "" : strValue);
            }

            // For example, "0123456789" splits into "012", "345" and "6789" and becomes "(012)
            // 345-6789".
            String areaCode = strValue.substring(0, 3);
            String prefix = strValue.substring(3, 6);
            String suffix = strValue.substring(6);
            return String.format(Locale.US, "(%s) %s-%s", areaCode, prefix, suffix);
        }
        catch (Exception e) {
            e.printStackTrace();
            return (strValue == null ? "" : strValue);
        }
    }


    public static String groupDigits(String strValue)
    {
        return insertSeparators(strValue, " ");
    }


    private static String removeMatches(String strValue, String matchingString) {
        try  {
            // replaceAll reads the match string as a regex; the single space passed by
            // removeSpaces has no special meaning there.
            return strValue.replaceAll(matchingString, "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return (strValue);
        }
    }

    public static String removeSpaces(String strValue) {
        return (removeMatches(strValue, " "));
    }

    private static String insertSeparators(String strValue, String separator)
    {
        try  {
            // check for the bad scenarios
            if (strValue == null || strValue.trim().length() == 0 || strValue.trim().length() > 10) {
                return "";
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0;index < strValue.length();index++) {
                stringBuilder.append(strValue.substring(index, index + 1));
                // The separator goes after the third and sixth characters, so "0123456789" becomes
                // "012 345 6789".
                if (index == 2 || index == 5) {
                    stringBuilder.append(separator);
                }
            }

            return stringBuilder.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return "?";
    }
}
