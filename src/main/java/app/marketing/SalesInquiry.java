/*
 * Holds a sales contact request made of a name, a restaurant phone and a cell phone, checks it and
 * turns it into a JSON body. validate returns an empty string when everything is acceptable;
 * otherwise it returns a localised heading followed by one line per problem. toJson builds an
 * object with the name, a fixed recipient address, a text message holding the app language and
 * both phone numbers, and device info. toJson itself performs no checks.
 */
package app.marketing;

import android.content.Context;

import app.util.DeviceInfo;
import app.util.LanguageUtils;
import app.util.PhoneUtils;
import app.util.StringUtils;

import com.galtadex.owner.R;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

public class SalesInquiry implements Serializable {

    private static final String TAG = SalesInquiry.class.getSimpleName();

    private String fullName;

    private String restaurantPhoneNumber;

    private String cellPhoneNumber;

    public SalesInquiry(String fullName, String restaurantPhoneNumber, String cellPhoneNumber) {
        super();
        this.fullName = fullName;
        this.restaurantPhoneNumber = restaurantPhoneNumber;
        this.cellPhoneNumber = cellPhoneNumber;
    }

    /*===================================================================================================================================
     * SERIALIZATION
     *===================================================================================================================================*/
    public JSONObject toJson() {

        // Any exception while building the object, including one from the language or device info
        // helpers, is logged and null is returned, so callers must handle null.
        try {
            JSONObject root = new JSONObject();
            root.put("Name", this.fullName);
            root.put("Email", "inboundsales@vendor.example");
            // Locale.US keeps the upper-casing of the language code the same whatever the device
            // locale; a null phone number is printed as "null" by String.format.
            root.put("Message", String.format(Locale.US, "== NEW RESTAURANT SALES ==\n\nPreferred Language: %s\nRestaurant Phone: %s\nCell Phone: %s", LanguageUtils.getAppLanguage().toUpperCase(Locale.US), this.restaurantPhoneNumber, this.cellPhoneNumber));
            root.put("DeviceInfo", DeviceInfo.buildDeviceInfoJson());
            return root;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /*===================================================================================================================================
     * VALIDATION
     *===================================================================================================================================*/
    public String validate(Context context) {

        StringBuilder errors = new StringBuilder();

        /* * * * * *
         * FULL NAME
         * * * * * */
        if (this.fullName == null || this.fullName.trim().length() == 0) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.validation_full_name_must_not_be_empty));
        }

        /* * * * * * * * * * *
         * RESTAURANT PHONE #
         * * * * * * * * * * */
        if (this.restaurantPhoneNumber != null && this.restaurantPhoneNumber.trim().length() != 0) {
            if (!PhoneUtils.isValidPhoneNumber(this.restaurantPhoneNumber)) {
                errors.append("\n");
                errors.append(StringUtils.getStringResource(context, R.string.validation_restaurant_phone_has_invalid_format));
            }
        } else {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.validation_restaurant_phone_must_not_be_empty));
        }

        /* * * * * * *
         * CELL PHONE #
         * * * * * * * */
        if (this.cellPhoneNumber != null && this.cellPhoneNumber.trim().length() > 0 && !PhoneUtils.isValidPhoneNumber(this.cellPhoneNumber)) {
            errors.append("\n");
            errors.append(StringUtils.getStringResource(context, R.string.validation_your_cell_number_has_invalid_format));
        }

        // Every error begins with "\n", so one error produces the heading, ":", a blank line and
        // then the message; an empty result means the inquiry passed.
        String ret = errors.toString();
        if (ret.trim().length() == 0) {
            return ret;
        }
        return StringUtils.getStringResource(context, R.string.validation_please_fix_the_following) + ":\n" + ret;
    }

}
