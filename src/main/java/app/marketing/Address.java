/*
 * Holds one postal address read from a JSON object. The constructor is private, so fromJson is the
 * only way to build an instance; it copies each JSON key into a field once, the getters then
 * return those values unchanged, and getFormattedAddress passes the whole object to
 * AddressFormatter to build a multi-line text.
 */
package app.marketing;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.AddressFormatter;
import app.util.JsonUtils;

public class Address implements Serializable {
    private static final String TAG = Address.class.getSimpleName();
    private              int    countryID;
    private              String companyName;
    private              String street;
    private              String aptUnitSuite;
    private              String crossStreet;
    private              String city;
    private              String state;
    private              String zipcode;
    private              String formattedAddress;
    private              boolean isUnknown;

    /**
     * Returns null for a null object rather than an empty address, so callers must check the
     * result before use; otherwise every field is filled from its key.
     */
    public static Address fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            Address address = new Address();
            // A missing CountryID key gives -1, and a missing IsUnknownAddress key gives false.
            address.countryID = jsonObject.optInt("CountryID", -1);
            address.companyName = JsonUtils.optString(jsonObject, "CompanyName");
            address.street = JsonUtils.optString(jsonObject, "Address");
            address.aptUnitSuite = JsonUtils.optString(jsonObject, "AptUnitSuite");
            address.crossStreet = JsonUtils.optString(jsonObject, "CrossStreet");
            address.city = JsonUtils.optString(jsonObject, "City");
            address.state = JsonUtils.optString(jsonObject, "State");
            address.zipcode = JsonUtils.optString(jsonObject, "Zipcode");
            address.isUnknown = jsonObject.optBoolean("IsUnknownAddress", false);

            return address;
        }
        return null;
    }
    
    /**
     * Builds the text anew on each call from the current fields, passing this address and the flag
     * true to formatAddressMultiline.
     */
    public String getFormattedAddress() {
        return AddressFormatter.formatAddressMultiline(this, true);
    }
    public String getAptUnitSuite() {
        return aptUnitSuite;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCrossStreet() {
        return crossStreet;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getZipcode() {
        return zipcode;
    }
    
    public boolean isUnknown() {
        return isUnknown;
    }

    private Address() {

    }
}
