/*
 * String helpers: regex checks for digit strings, e-mail and IPv4 text, styled SpannableStrings,
 * resource lookup with an application fallback, SHA-256 hex digests and US upper-casing. The
 * validators and the digest catch every exception, including the one a null argument causes, and
 * return false or "" instead of throwing. The styling helpers also catch their exceptions, and
 * they take their colours from ColorStateUtils.pressedColorStateList.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;

import app.style2.LogUtil;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMTextAppearanceSpan;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String logTag = "z";

    public static boolean isNumeric(String strValue)
    {
        boolean result;

        try  {
            // matches needs the whole string to be digits, so "" and "12a" are false and "007" is
            // true.
            result = strValue.matches("[0-9]+");
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return  result;
    }

    public static boolean isValidEmail(String strValue) {
        try  {
            Pattern p = Pattern.compile("^.+@([-A-Za-z0-9]+\\.)+[A-Za-z]{2,}$");
            Matcher m = p.matcher(strValue);
            return m.matches();
        }
        catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(logTag, "isValidEmailAddress: EXCEPTION! [" + strValue + "]");
            return false;
        }
    }

    public static boolean isValidIpAddress(String strValue) {
        try  {
            final Pattern IP_ADDRESS = Pattern.compile("^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$");
            Matcher matcher = IP_ADDRESS.matcher(strValue);
            return matcher.matches();
        }
        catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(logTag, "isValidIPAddress: EXCEPTION! [" + strValue + "]");
            return false;
        }
    }

    public static SpannableString createStyledText(String text, Typeface typeface, int colorId)
    {
        try  {
            SpannableString spannableString = new SpannableString(text);
            ColorStateList defaultTextColorList = ColorStateUtils.pressedColorStateList(colorId);
            // The span runs from the first to the last character of the text.
            spannableString.setSpan(new BMTextAppearanceSpan(typeface, defaultTextColorList), 0, text.length(), 0);
            return spannableString;
        }
        catch (Exception e) {
            e.printStackTrace();
            return new SpannableString("");
        }
    }

    public static String getStringResource(Context context, int stringId) {
        try  {
            // A null context falls back to the App instance so the lookup still works without an
            // activity; a failed lookup gives "".
            Context curContext = (context != null) ? context : App.getInstance();
            return curContext.getResources().getString(stringId);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void applyTextAppearance(SpannableString spannableString, String substring, Typeface typeface, int colorId) {
        try  {
            // Only the first occurrence is styled; if the substring is absent, the span is left
            // unchanged.
            int start = spannableString.toString().indexOf(substring);
            if (start >= 0) {
                int end = start + substring.length();
                ColorStateList defaultTextColorList = ColorStateUtils.pressedColorStateList(colorId);
                spannableString.setSpan(new BMTextAppearanceSpan(typeface, defaultTextColorList), start, end, 0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String sha256Hex(String strValue) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] b_array = md.digest(strValue.getBytes());

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b_array.length; i++) {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255. Single hex
                // digits get a leading '0', so each byte gives exactly two characters and the
                // 32-byte digest gives 64.
                String hex_value = Integer.toHexString(b_array[i] & 0xFF);
                if (hex_value.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex_value);
            }

            return sb.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toUpperCaseUs(String strValue) {
        // Locale.US keeps case mapping independent of the device language; null passes through as
        // null.
        return (strValue != null) ?  strValue.toUpperCase(Locale.US) :
            null;
    }
}
