/*
 * Models a stored credit card for a business entity, read from JSON in bulk by listFromJson or
 * created blank by createEmpty, and offers lookups and display strings over those cards. Integer
 * fields use -1 when absent, which isNew relies on to spot a card with no ID yet. Display text
 * comes from the static helpers formatCardLabel, formatExpiration and getCardTypeName, which the
 * instance getters call with the card's own fields. The default card is the one whose charge type
 * passes isDefaultChargeType.
 */
package app.marketing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

public class BusinessEntityCreditCard implements Serializable {
    private static final String TAG = BusinessEntityCreditCard.class.getSimpleName();

    private int businessEntityCreditCardID;
    private int businessEntityID;
    private String stripePaymentMethodToken;
    private String last4;
    private int creditCardTypeID;
    private String cardholderName;
    private String cardZipcode;
    private String cardAddress;
    private String cardAptUnitSuite;
    private String cardCity;
    private String cardState;
    private String expireMonth;
    private String expireYear;
    private int creditCardChargeTypeID;
    private Date addDateTime;
    private Date deleteDateTime;
    private String extraParams;

    public static BusinessEntityCreditCard createEmpty() {

        BusinessEntityCreditCard result = new BusinessEntityCreditCard();

        // Every ID starts at -1, so the result reports isNew() true and isDefault() false, while
        // strings are blank rather than null.
        result.businessEntityCreditCardID = -1;
        result.businessEntityID = -1;
        result.stripePaymentMethodToken = "";
        result.last4 = "";
        result.creditCardTypeID = -1;
        result.cardholderName = "";
        result.cardZipcode = "";
        result.cardAddress = "";
        result.cardAptUnitSuite = "";
        result.cardCity = "";
        result.cardState = "";
        result.expireMonth = "";
        result.expireYear = "";
        result.creditCardChargeTypeID = -1;
        // Both dates are set to the moment of creation, not left null.
        result.addDateTime = new Date();
        result.deleteDateTime = new Date();
        result.extraParams  ="";

        return result;
    }

    public static BusinessEntityCreditCard findDefault(ArrayList<BusinessEntityCreditCard> cards) {

        BusinessEntityCreditCard result = null;

        // Returns the first default card in list order, or null when the list is null, empty or
        // has none; later cards with the same charge type are ignored.
        if (cards != null) {
            for (BusinessEntityCreditCard card: cards) {
                if (card.isDefault()) {
                    result = card;
                    break;
                }
            }
        }

        return result;
    }

    public static BusinessEntityCreditCard findById(int id, ArrayList<BusinessEntityCreditCard> cards) {

        BusinessEntityCreditCard result = null;

        if (cards != null) {
            for (BusinessEntityCreditCard card: cards) {
                // As in findDefault, the first match wins and null means not found; passing -1
                // matches the first card that has no ID.
                if (card.getBusinessEntityCreditCardID() == id) {
                    result = card;
                    break;
                }
            }
        }

        return result;
    }

    public static String formatCardLabel(int typeId, String last4) {

        // Example: type 1 with "4242" gives "Visa •••• 4242", and an unknown type with null digits
        // gives "Unknown •••• ".
        return String.format(Locale.US, "%s \u2022\u2022\u2022\u2022 %s", getCardTypeName(typeId), (last4 == null) ? "" : last4);
    }

    public static String formatExpiration(String month, String year) {

        String result = "";

        // Both parts must be non-blank after trimming or the result is empty; " 07 " and "25" give
        // "Exp: 07/25".
        if (((month != null) && (month.trim().length() > 0)) && ((year != null) && (year.trim().length()) > 0)) {
            result = String.format(Locale.US, "Exp: %s/%s", month.trim(), year.trim());
        }

        return result;
    }

    private static BusinessEntityCreditCard fromJson(JSONObject json) {

        BusinessEntityCreditCard result = null;

        if (json != null) {
            result = new BusinessEntityCreditCard();
            // optInt falls back to -1 for a missing or non-numeric value, matching the sentinels
            // used by createEmpty.
            result.businessEntityCreditCardID = json.optInt("BusinessEntityCreditCardID", -1);
            result.businessEntityID = json.optInt("BusinessEntityID", -1);
            result.stripePaymentMethodToken = JsonUtils.optString(json, "StripePaymentMethodToken");
            result.last4 = JsonUtils.optString(json, "Last4");
            result.creditCardTypeID = json.optInt("CreditCardTypeID", -1);
            result.cardholderName = JsonUtils.optString(json, "CardholderName");
            result.cardZipcode = JsonUtils.optString(json, "CardZipcode");
            result.cardAddress = JsonUtils.optString(json, "CardAddress");
            result.cardAptUnitSuite = JsonUtils.optString(json, "CardAptUnitSuite");
            result.cardCity = JsonUtils.optString(json, "CardCity");
            result.cardState = JsonUtils.optString(json, "CardState");
            result.expireMonth = JsonUtils.optString(json, "ExpireMonth");
            result.expireYear = JsonUtils.optString(json, "ExpireYear");
            result.creditCardChargeTypeID = json.optInt("CreditCardChargeTypeID", -1);
            result.addDateTime = DateUtils.parseIsoDateTime(JsonUtils.optString(json, "AddDateTime"));
            result.deleteDateTime = DateUtils.parseIsoDateTime(JsonUtils.optString(json, "DeleteDateTime"));
            result.extraParams = JsonUtils.optString(json, "ExtraParams");
        }

        return result;
    }

    public static ArrayList<BusinessEntityCreditCard> listFromJson(JSONArray jsonArray) {

        ArrayList<BusinessEntityCreditCard> arr = new ArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and the null check
                // drops them, so the result can be shorter than the array; a null array gives an
                // empty list.
                JSONObject json = jsonArray.optJSONObject(i);
                BusinessEntityCreditCard creditCard = fromJson(json);
                if (creditCard != null) {
                    arr.add(creditCard);
                }
            }
        }

        return arr;
    }

    private BusinessEntityCreditCard() {
    }

    public int getBusinessEntityCreditCardID() {

        return businessEntityCreditCardID;
    }

    public int getCreditCardChargeTypeID() {

        return creditCardChargeTypeID;
    }

    // region Computed

    public String getDisplayLabel() {

        return formatCardLabel(creditCardTypeID, last4);
    }

    public String getExpirationLabel() {

        return formatExpiration(expireMonth, expireYear);
    }

    public boolean isDefault() {

        return isDefaultChargeType(creditCardChargeTypeID);
    }

    public boolean isNew() {

        // -1 is the ID given by createEmpty, and by fromJson when BusinessEntityCreditCardID is
        // absent.
        boolean result = (businessEntityCreditCardID == -1);

        return result;
    }

    // endregion

    // region Static Methods

    public static String getCardTypeName(int creditCardTypeId) {

        // IDs 1 to 7 map to brand names; every other value, including the -1 sentinel, falls
        // through to "Unknown".
        String result = "Unknown";

        switch (creditCardTypeId) {
            case 1:
                result = "Visa";
                break;

            case 2:
                result = "Mastercard";
                break;

            case 3:
                result = "Amex";
                break;

            case 4:
                result = "Diners Club";
                break;

            case 5:
                result = "enRoute";
                break;

            case 6:
                result = "Discover";
                break;

            case 7:
                result = "JCB";
                break;
        }

        return result;
    }

    public static boolean isDefaultChargeType(int creditCardChargeTypeID) {

        // Only charge type 1 counts as default; isDefault and findDefault both depend on this
        // test.
        return creditCardChargeTypeID == 1;
    }

    // endregion
}
