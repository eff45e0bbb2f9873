/*
 * Builds one-string postal addresses from separate fields, checks US ZIP and Canadian postal
 * codes, and opens a map for directions. Address objects go through formatAddress or
 * formatAddressMultiline into joinAddressParts. Business accounts and store records go through
 * formatAddressFields, which shows only city, state, ZIP and a phone line. A null object gives an
 * empty string.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.checkout.StoreInfo;
import app.marketing.Address;

import com.galtadex.owner.model.BusinessAccount;

import java.util.Locale;


public class AddressFormatter {
    /**
     * Each non-blank part is trimmed and followed by its separator. For example, "1 Main St",
     * "Springfield", "IL" and "62701" give "1 Main St, Springfield, IL 62701". With multiLine, the
     * newline is added even when street and unit are both blank.
     */
    public static String joinAddressParts(String street, String aptUnitSuite, String city, String state, String zipCode, boolean multiLine) {
        StringBuilder sb = new StringBuilder();
        if (street != null && street.trim().length() > 0) {
            sb.append(street.trim());
            sb.append(", ");
        }
        if (aptUnitSuite != null && aptUnitSuite.trim().length() > 0) {
            sb.append(aptUnitSuite.trim());
            sb.append(", ");
        }
        if (multiLine) {
            sb.append("\n");
        }
        if (city != null && city.trim().length() > 0) {
            sb.append(city.trim());
            sb.append(", ");
        }
        if (state != null && state.trim().length() > 0) {
            sb.append(state.trim());
            sb.append(" ");
        }
        if (zipCode != null && zipCode.trim().length() > 0) {
            sb.append(zipCode.trim());
        }
        // Trimming first turns a trailing ", " into ",", which stripEnd then removes. For example,
        // a street alone gives "1 Main St, ", which becomes "1 Main St," and then "1 Main St".
        return org.apache.commons.lang3.StringUtils.stripEnd(sb.toString().trim(), ",");
    }

    public static String formatAddress(Address address) {
        return formatAddressMultiline(address, false);
    }


    public static String formatAddressMultiline(Address address, boolean multiLine) {
        String str = "";
        if (address != null) {
            str = joinAddressParts(address.getStreet(), address.getAptUnitSuite(), address.getCity(), address.getState(), address.getZipcode(), multiLine);
        }
        return str;
    }

    /**
     * Upper-casing first lets lowercase input pass, and a space or hyphen may split the halves, so
     * "k1a 0b1" matches. The pattern rejects D, F, I, O, Q and U anywhere, and W or Z as the first
     * letter.
     */
    public static boolean isValidCanadianPostalCode(String postalCode) {
        boolean z = false;
        try {
            if (postalCode == null) {
                return false;
            }
            String pc = postalCode.trim().toUpperCase(Locale.US);
            if (pc.matches("^(?!.*[DFIOQU])[A-VXY][0-9][A-Z][ -]?[0-9][A-Z][0-9]$")) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Passes only when exactly five trimmed characters also satisfy StringUtils.isNumeric, so
     * "12345-6789" fails.
     */
    public static boolean isValidZipCode(String zipCode) {
        try {
            if (zipCode == null) {
                return false;
            }
            return zipCode.trim().length() == 5 && StringUtils.isNumeric(zipCode.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Uses the single-line format as the destination, so a null address sends an empty query. Any
     * failure, such as no activity for the view intent, is caught and reported with a toast.
     */
    public static void openMap(Context context, Address address) {
        try {
            String addressStr = formatAddress(address).trim();
            // The address is percent-encoded, e.g. "1 Main St, Springfield" becomes
            // "1%20Main%20St%2C%20Springfield".
            String uri = "http://maps.google.com/maps?daddr=" + Uri.encode(addressStr);
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "Oops, couldn't open map!");
        }
    }


    public static String formatBusinessAddress(BusinessAccount address) {
        String str = "";
        if (address != null) {
            str = formatAddressFields(address.getCity(), address.getState(), address.getZipcode(), address.getPhoneNumber());
        }
        return str;
    }

    /**
     * The phone goes on its own line, and only when PhoneUtils.isValidPhoneNumber accepts it. The
     * final trim drops the space left after state when ZIP is blank. Any exception returns "".
     */
    public static String formatAddressFields(String city, String state, String zipCode, String phoneNumber) {
        try {
            StringBuilder sb = new StringBuilder();
            if (city != null && city.trim().length() > 0) {
                sb.append(city.trim());
                sb.append(", ");
            }
            if (state != null && state.trim().length() > 0) {
                sb.append(state.trim());
                sb.append(" ");
            }
            if (zipCode != null && zipCode.trim().length() > 0) {
                sb.append(zipCode.trim());
            }
            if (phoneNumber != null && PhoneUtils.isValidPhoneNumber(phoneNumber.trim())) {
                sb.append("\n");
                sb.append(PhoneUtils.formatPhoneNumber(phoneNumber.trim()));
            }
            return sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatAddressFromRecord(StoreInfo store) {
        String str = "";
        if (store != null) {
            str = formatAddressFields(store.getCity(), store.getState(), store.getZipcode(), store.getPhoneNumber());
        }
        return str;
    }
}
