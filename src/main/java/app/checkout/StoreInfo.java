/*
 * Holds one store's settings as read from a JSON object: address and contact details, order types
 * with their minimums and time buffers, payment options, fees, hours, closings, delivery zones and
 * feature flags. fromJson is the only place the class calls its private constructor, so every
 * instance comes from it. That method copies each key into a field, falling back to a default when
 * the key is absent, and hands nested arrays and objects to the parsers of HourRange, ClosingInfo,
 * SpecialHours, DeliveryZone, EditPermissions and StoreOrderBuffer. After that the fields are
 * exposed through getters, and there are no setters. The one computed value, getCuisineNames,
 * matches the stored cuisine IDs against the cuisine list held by the application session.
 */
package app.checkout;

import com.galtadex.owner.core.App;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import app.marketing.Cuisine;
import app.order2.OrderFees;
import org.apache.commons.lang3.StringUtils;
import app.util.CurrencyUtils;
import app.util.JsonUtils;

/**
 * Java serialization of an instance also writes the nested HourRange, ClosingInfo, SpecialHours,
 * DeliveryZone, EditPermissions and StoreOrderBuffer objects it holds, so those types must be
 * serializable as well for writing to succeed.
 */
public class StoreInfo implements Serializable {

    private static final String TAG = StoreInfo.class.getSimpleName();

    /**
     * Server ID of the business, or -1 when the JSON has no readable "BusinessEntityID".
     */
    private long businessEntityID;
    private String businessEntityGUID;
    private String businessName;

    private String street;
    private  String aptUnitSuite;
    private String city;
    private String state;
    private String zipcode;
    /**
     * Set to -1 when "CountryID" is absent or not readable as an int.
     */
    private int countryID;

    private String directions;

    /**
     * Both coordinates fall back to 0 when absent, so a missing value cannot be told apart from a
     * real zero coordinate.
     */
    private double latitude;
    private double longitude;

    /**
     * Holds ten characters assembled from the three Phone1 parts in fromJson, or "" when any part
     * has the wrong length. phone1, by contrast, holds the "Phone1" key exactly as sent.
     */
    private String phoneNumber;
    /**
     * Built from the three Fax1 parts by the same 3-3-4 length rule as phoneNumber.
     */
    private String faxNumber;

    private String phone1;
    private String phone1Role;

    private String phone2;
    private String phone2Role;

    private String customerSupportPhone;
    private String email;

    /**
     * Parsed from its string form by CurrencyUtils.parseMoney, the same parser used for the money
     * amounts below.
     */
    private BigDecimal itemTaxRate;

    private boolean dineInOrderEnable;
    /**
     * The int settings in this block and in the pickup, delivery and reservation blocks are -1
     * when their key is absent or unreadable. A value of 0 only appears when the server actually
     * sent it.
     */
    private int dineInCookingTimeBuffer;
    private BigDecimal dineInOrderMinimumAmount;

    private boolean takeOutOrderEnable;
    private int pickupCookingTimeBuffer;
    private int pickupTimeBuffer;
    private BigDecimal pickupOrderMinimumAmount;

    /**
     * Read from "AllowSetupStoreOrderBuffers". The buffer info objects and suggestion lists are
     * parsed whether or not this flag is set.
     */
    private boolean allowSetupStoreOrderBuffers;

    private boolean deliveryOrderEnable;
    private int deliveryFoodPrepAndLeewayTimeMin;
    private int deliveryFoodPrepAndLeewayTimeMax;
    private BigDecimal deliveryOrderMinimumAmount;
    private String deliveryChargeText;
    /**
     * Read as money from the "DeliveryDefaultDeliveryFee" key, while deliveryFee keeps the
     * separate "DeliveryFee" key as a plain string.
     */
    private BigDecimal defaultDeliveryFee;
    private String deliveryFee;
    private String deliveryDescription;
    private String deliveryTimeDescription;

    private boolean reservationEnable;
    private int reservationMinimumCustomerNumber;
    private String reservationNote;

    private boolean payCreditCardOnline;

    private boolean allowPayByCash;
    private boolean allowPayByBankAccount;
    private boolean allowPayByPayPal;
    private boolean allowPayByCreditCard;
    private boolean creditCardAddressNumberRequired;
    private boolean isVisaAllowed;
    private boolean isMasterCardAllowed;
    private boolean isAmericanExpressAllowed;
    private boolean isDiscoverAllowed;

    private String creditCardRequirement;

    private String creditCardProcessingMessage;

    private boolean pickupForcePayAtRestaurant;
    private boolean deliveryForcePayDriver;
    private boolean allowOrderWhenNotOpen;
    private boolean businessIsOpen;

    /**
     * Set to -1 when "Distance" is absent.
     */
    private double distance;

    /**
     * Read as ints from "NextOpeningTime" and "NextClosingTime", and -1 when absent. This class
     * does not interpret their unit or encoding.
     */
    private int nextOpeningTime;
    private int nextClosingTime;

    private String storeMessage;
    private boolean hasYelpReviews;
    private boolean allowCustomerInputTip;

    private String cuisineNameList;

    private String surchargeText;
    private BigDecimal surchargeFixedFeePerOrder;
    /**
     * The percentage fields go through OrderFees.parseAmount, while the fixed per-order fees go
     * through CurrencyUtils.parseMoney.
     */
    private BigDecimal surchargePercentage;

    private String creditCardProcessingFeeText;
    private BigDecimal creditCardProcessingFixedFeePerOrder;
    private BigDecimal creditCardProcessingPercentage;

    private String afterOrderSendTextMessageToThisPhone;
    private String afterOrderSendEmailToThisAddress;
    private String afterOrderSendEmailToPrinter;

    private boolean hasCreditCardProcessingFee;
    private boolean hasDiscounts;

    private boolean isBillingAvailable;
    private boolean isPaymentAvailable;
    private boolean hasStoredCreditCard;
    private boolean hasStoredBankAccount;

    private boolean allowOneTimePayment;
    private boolean allowSetupAutopay;

    /**
     * Set to -1.0 and -1 when "RatingValue" and "RatingCount" are absent. The value is read as a
     * double and then narrowed to float.
     */
    private float ratingValue;
    private int ratingCount;

    private boolean phoneVerificationInputPinNumber;

    private boolean receiptPickupOrderShowCustomerAddress;

    private boolean allowUpdateMenu;
    private boolean allowUpdateMenuItemSize;

    private boolean allowPOSAd;
    private boolean allowPosReports;

    private boolean showChargebacksLink;

    private boolean enableOrderConfirmations;
    private boolean allowEnableOrderConfirmations;

    private boolean isOnlineOrderingEnabled;

    /**
     * Nested lists exactly as HourRange.fromJsonArray returns them for "OpeningHourInfo" and
     * "DeliveryOpeningHourInfo". Their shape, and what a missing array produces, are decided by
     * that parser.
     */
    private ArrayList<ArrayList<HourRange>> storeOpeningHours;
    private ArrayList<ArrayList<HourRange>> deliveryOpeningHours;

    private ArrayList<ClosingInfo> storeClosingInfoList;
    private ArrayList<ClosingInfo> deliveryClosingInfoList;
    private ArrayList<SpecialHours> specialHoursInfoList;

    private EditPermissions storeSetupEditInfo;

    private ArrayList<DeliveryZone> deliveryZoneList;

    /**
     * Holds positive IDs only. fromJson drops zero, negative and unreadable entries but keeps
     * duplicates and the order the server sent.
     */
    private ArrayList<Integer> cuisineIDList;

    private StoreOrderBuffer pickupOrderBufferInfo;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     * After fromJson it is never null but may be empty.
     */
    public ArrayList<Integer> getPickupOrderBufferSuggestionList() {
        return pickupOrderBufferSuggestionList;
    }

    /**
     * Buffer suggestions from "PickupOrderBufferSuggestionList", filtered to positive ints the
     * same way as cuisineIDList.
     */
    private ArrayList<Integer> pickupOrderBufferSuggestionList;

    /**
     * Holds whatever StoreOrderBuffer.fromJson returned, including its result for a missing
     * "PickupOrderBufferInfo" key, which it received as null.
     */
    public StoreOrderBuffer getPickupOrderBufferInfo() {
        return pickupOrderBufferInfo;
    }

    public StoreOrderBuffer getDeliveryOrderBufferInfo() {
        return deliveryOrderBufferInfo;
    }

    /**
     * Parsed from "DeliveryOrderBufferInfo" by StoreOrderBuffer.fromJson. That parser receives
     * null when the key is absent or is not an object.
     */
    private StoreOrderBuffer deliveryOrderBufferInfo;

    /**
     * Returns the stored list directly. After fromJson it is never null but may be empty.
     */
    public ArrayList<Integer> getDeliveryOrderBufferSuggestionList() {
        return deliveryOrderBufferSuggestionList;
    }

    private ArrayList<Integer> deliveryOrderBufferSuggestionList;

    /**
     * Maps each ID in cuisineIDList to a name from the session's cuisine catalog, then returns the
     * names trimmed, sorted and joined with ", ". IDs with no match are skipped, and a repeated ID
     * yields its name twice. For IDs [12, 5] with catalog entries 5 → "Thai " and 12 → "Italian",
     * the result is "Italian, Thai". Returns "" when the catalog or the ID list is null, and also
     * when any exception occurs, because cuisineNames is only assigned at the final join.
     */
    public String getCuisineNames() {
        String cuisineNames = "";
        try {
            // Reads the shared session catalog on every call, so the result reflects whatever list
            // the session holds at that moment.
            ArrayList<Cuisine> cList = App.getInstance().session.getCuisineList();

            if (cList == null || cuisineIDList == null) {
                return "";
            }

            ArrayList<String> cuisineList = new ArrayList<>();

            // The nested scan costs the number of IDs times the catalog size. The break stops at
            // the first catalog entry whose ID matches.
            for (int cid : cuisineIDList) {
                for (Cuisine c : cList) {
                    if (c.getCuisineID() == cid) {
                        // A null cuisine name would throw here, and the catch then makes the whole
                        // call return "".
                        cuisineList.add(c.getCuisineName().trim());
                        break;
                    }
                }
            }

            // 配列をソート（アルファベット順）
            if (!cuisineList.isEmpty()) {
                // Collections.sort uses String natural order, which is case-sensitive, so "Zulu"
                // sorts before "apple".
                Collections.sort(cuisineList);
            }

            // StringUtils.join on an empty list gives "", so a store whose IDs match nothing
            // yields "".
            cuisineNames = StringUtils.join(cuisineList, ", ").trim();
        }
        catch (Exception e) {
            // The exception is printed to standard error and not rethrown.
            e.printStackTrace();
        }
        return cuisineNames;
    }

    /**
     * Builds a StoreInfo from one store's JSON object, or returns null for a null input. Each key
     * is read with a fallback: booleans default to false and most ints to -1, while strings and
     * money values go through JsonUtils and CurrencyUtils helpers that decide their own results
     * for absent keys. Missing nested arrays and objects reach their parsers as null, via
     * optJSONArray and optJSONObject. The assignments do not depend on one another, so their order
     * matters only for the local lists that are built before being stored.
     */
    public static StoreInfo fromJson(JSONObject storeData) {
        if (storeData == null) {
            return null;
        }

        StoreInfo storeInfo = new StoreInfo();

        // org.json's optLong and optInt return the given default both when the key is missing and
        // when its value cannot be read as a number.
        storeInfo.businessEntityID = storeData.optLong("BusinessEntityID", -1);
        // Text fields go through JsonUtils.optString, so what an absent key yields is up to that
        // helper.
        storeInfo.businessEntityGUID = JsonUtils.optString(storeData, "BusinessEntityGUID");
        storeInfo.businessName = JsonUtils.optString(storeData, "BusinessName");
        storeInfo.isOnlineOrderingEnabled = storeData.optBoolean("OnlineOrderingEnable", false);

        storeInfo.countryID = storeData.optInt("CountryID", -1);
        storeInfo.street = JsonUtils.optString(storeData, "Address");
        storeInfo.aptUnitSuite = JsonUtils.optString(storeData, "AptUnitSuite");
        storeInfo.city = JsonUtils.optString(storeData, "City");
        storeInfo.state = JsonUtils.optString(storeData, "State");
        storeInfo.zipcode = JsonUtils.optString(storeData, "Zipcode");

        storeInfo.directions = JsonUtils.optString(storeData, "Directions");

        storeInfo.latitude = storeData.optDouble("Latitude", 0);
        storeInfo.longitude = storeData.optDouble("Longitude", 0);

        // Each phone part is read with "" as its fallback before the length test below.
        final String phone1AreaCode = JsonUtils.optStringOr(storeData, "Phone1AreaCode", "");
        final String phone1SwitchCode = JsonUtils.optStringOr(storeData, "Phone1SwitchCode", "");
        final String phone1PhoneCode = JsonUtils.optStringOr(storeData, "Phone1PhoneCode", "");
        // Only lengths are checked, not digits. Parts "212", "555" and "0147" give "2125550147",
        // while a 2-character area code makes the whole number "".
        if (phone1AreaCode.length() == 3 && phone1SwitchCode.length() == 3 && phone1PhoneCode.length() == 4) {
            storeInfo.phoneNumber = phone1AreaCode + phone1SwitchCode + phone1PhoneCode;
        }
        else {
            storeInfo.phoneNumber = "";
        }

        final String fax1AreaCode = JsonUtils.optStringOr(storeData, "Fax1AreaCode", "");
        final String fax1SwitchCode = JsonUtils.optStringOr(storeData, "Fax1SwitchCode", "");
        final String fax1PhoneCode = JsonUtils.optStringOr(storeData, "Fax1PhoneCode", "");
        // Applies the same 3-3-4 length rule as the main phone number, this time to the Fax1
        // parts.
        if (fax1AreaCode.length() == 3 && fax1SwitchCode.length() == 3 && fax1PhoneCode.length() == 4) {
            storeInfo.faxNumber = fax1AreaCode + fax1SwitchCode + fax1PhoneCode;
        }
        else {
            storeInfo.faxNumber = "";
        }

        storeInfo.phone1 = JsonUtils.optString(storeData, "Phone1");
        storeInfo.phone1Role = JsonUtils.optString(storeData, "Phone1Role");

        storeInfo.phone2 = JsonUtils.optString(storeData, "Phone2");
        storeInfo.phone2Role = JsonUtils.optString(storeData, "Phone2Role");

        storeInfo.customerSupportPhone = JsonUtils.optString(storeData, "CustomerSupportPhone");

        storeInfo.itemTaxRate = CurrencyUtils.parseMoney(JsonUtils.optString(storeData, "ItemTaxRate"));

        storeInfo.dineInOrderEnable = storeData.optBoolean("DineInOrderEnable", false);
        storeInfo.dineInCookingTimeBuffer = storeData.optInt("DineInCookingTimeBuffer", -1);
        storeInfo.dineInOrderMinimumAmount = CurrencyUtils.parseMoney(JsonUtils.optString(storeData, "DineInOrderMinimumAmount"));

        storeInfo.takeOutOrderEnable = storeData.optBoolean("TakeOutOrderEnable", false);
        storeInfo.pickupCookingTimeBuffer = storeData.optInt("PickupCookingTimeBuffer", -1);
        storeInfo.pickupOrderMinimumAmount = CurrencyUtils.parseMoney(JsonUtils.optString(storeData, "PickupOrderMinimumAmount"));
        storeInfo.pickupTimeBuffer = storeData.optInt("PickupTimeBuffer", -1);

        // Each order type keeps its own enable flag, time buffers and minimum amount. Nothing in
        // this class ties one type's settings to another's.
        storeInfo.deliveryOrderEnable = storeData.optBoolean("DeliveryOrderEnable", false);
        storeInfo.deliveryFoodPrepAndLeewayTimeMin = storeData.optInt("DeliveryFoodPrepAndLeewayTimeMin", -1);
        storeInfo.deliveryFoodPrepAndLeewayTimeMax = storeData.optInt("DeliveryFoodPrepAndLeewayTimeMax", -1);
        storeInfo.deliveryOrderMinimumAmount = CurrencyUtils.parseMoney(JsonUtils.optString(storeData, "DeliveryOrderMinimumAmount"));
        storeInfo.deliveryChargeText = JsonUtils.optString(storeData, "DeliveryChargeText");
        storeInfo.defaultDeliveryFee = CurrencyUtils.parseMoney(JsonUtils.optString(storeData, "DeliveryDefaultDeliveryFee"));
        storeInfo.deliveryFee = JsonUtils.optString(storeData, "DeliveryFee");
        storeInfo.deliveryDescription = JsonUtils.optString(storeData, "DeliveryDescription");
        storeInfo.deliveryTimeDescription = JsonUtils.optString(storeData, "DeliveryTimeDescription");

        storeInfo.reservationEnable = storeData.optBoolean("ReservationEnable", false);
        storeInfo.reservationMinimumCustomerNumber = storeData.optInt("ReservationMinimumCustomerNumber", -1);
        storeInfo.reservationNote = JsonUtils.optString(storeData, "ReservationNote");

        storeInfo.payCreditCardOnline = storeData.optBoolean("PayCreditCardOnline", false);

        // The payment flags default to false, so an omitted key reads as not allowed.
        storeInfo.allowPayByCash = storeData.optBoolean("AllowPayByCash", false);
        storeInfo.allowPayByCreditCard = storeData.optBoolean("AllowPayByCreditCard", false);
        storeInfo.creditCardAddressNumberRequired = storeData.optBoolean("CreditCardAddressNumberRequired", false);
        // The card-brand flags come from keys named CreditCardAllow…, and each is false when
        // absent.
        storeInfo.isVisaAllowed = storeData.optBoolean("CreditCardAllowVisa", false);
        storeInfo.isMasterCardAllowed = storeData.optBoolean("CreditCardAllowMaster", false);
        storeInfo.isAmericanExpressAllowed = storeData.optBoolean("CreditCardAllowAmericanExpress", false);
        storeInfo.isDiscoverAllowed = storeData.optBoolean("CreditCardAllowDiscover", false);

        storeInfo.creditCardRequirement = JsonUtils.optString(storeData, "CreditCardRequirement");

        storeInfo.creditCardProcessingMessage = JsonUtils.optString(storeData, "CreditCardProcessingMessage");

        storeInfo.pickupForcePayAtRestaurant = storeData.optBoolean("PickupForcePayAtRestaurant", false);
        storeInfo.deliveryForcePayDriver = storeData.optBoolean("DeliveryForcePayDriver", false);

        storeInfo.storeMessage = JsonUtils.optString(storeData, "StoreMessage");

        // Here the field name differs from the key: "HaveYelpReview" feeds hasYelpReviews, and
        // "HaveDiscount" below feeds hasDiscounts.
        storeInfo.hasYelpReviews = storeData.optBoolean("HaveYelpReview", false);

        storeInfo.allowCustomerInputTip = storeData.optBoolean("AllowCustomerInputTip", false);

        storeInfo.cuisineNameList = JsonUtils.optString(storeData, "CuisineNameList");

        storeInfo.surchargeText = JsonUtils.optString(storeData, "SurchargeText");
        storeInfo.surchargeFixedFeePerOrder = CurrencyUtils.parseMoney(JsonUtils.optString(storeData, "SurchargeFixedFeePerOrder"));
        storeInfo.surchargePercentage = OrderFees.parseAmount(JsonUtils.optString(storeData, "SurchargePercentage"));

        storeInfo.creditCardProcessingFeeText = JsonUtils.optString(storeData, "CreditCardProcessingFeeText");
        storeInfo.creditCardProcessingFixedFeePerOrder = CurrencyUtils.parseMoney(JsonUtils.optString(storeData, "CreditCardProcessingFixedFeePerOrder"));
        storeInfo.creditCardProcessingPercentage = OrderFees.parseAmount(JsonUtils.optString(storeData, "CreditCardProcessingPercentage"));

        storeInfo.afterOrderSendTextMessageToThisPhone = JsonUtils.optString(storeData, "AfterOrderSendTextMessageToThisPhone");
        storeInfo.afterOrderSendEmailToThisAddress = JsonUtils.optString(storeData, "AfterOrderSendEmailToThisAddress");
        storeInfo.afterOrderSendEmailToPrinter = JsonUtils.optString(storeData, "AfterOrderSendEmailToPrinter");

        storeInfo.hasCreditCardProcessingFee = storeData.optBoolean("CreditCardPaymentHasProcessingFee", false);
        storeInfo.hasDiscounts = storeData.optBoolean("HaveDiscount", false);

        // The open state is taken as sent. Nothing here recomputes it from the hour lists or the
        // next opening and closing times.
        storeInfo.businessIsOpen = storeData.optBoolean("BusinessIsOpen", false);
        storeInfo.distance = storeData.optDouble("Distance", -1);

        storeInfo.allowOrderWhenNotOpen = storeData.optBoolean("AllowOrderWhenNotOpen", false);

        storeInfo.nextOpeningTime = storeData.optInt("NextOpeningTime", -1);
        storeInfo.nextClosingTime = storeData.optInt("NextClosingTime", -1);

        // optJSONArray gives null when the key is missing or its value is not an array, and that
        // null is what HourRange.fromJsonArray receives.
        storeInfo.storeOpeningHours = HourRange.fromJsonArray(storeData.optJSONArray("OpeningHourInfo"));
        storeInfo.deliveryOpeningHours = HourRange.fromJsonArray(storeData.optJSONArray("DeliveryOpeningHourInfo"));

        storeInfo.isBillingAvailable = storeData.optBoolean("IsBillingAvailable", false);
        storeInfo.isPaymentAvailable = storeData.optBoolean("IsPaymentAvailable", false);
        storeInfo.hasStoredCreditCard = storeData.optBoolean("HasStoredCreditCard", false);
        storeInfo.hasStoredBankAccount = storeData.optBoolean("HasStoredBankAccount", false);

        storeInfo.allowOneTimePayment = storeData.optBoolean("AllowOneTimePayment", false);
        storeInfo.allowSetupAutopay = storeData.optBoolean("AllowSetupAutopay", false);

        storeInfo.ratingValue = (float) storeData.optDouble("RatingValue", -1.0);
        storeInfo.ratingCount = storeData.optInt("RatingCount", -1);

        storeInfo.allowPayByBankAccount = storeData.optBoolean("AllowPayByBankAccount", false);

        storeInfo.allowPayByPayPal = storeData.optBoolean("AllowPayByPayPal", false);

        storeInfo.phoneVerificationInputPinNumber = storeData.optBoolean("PhoneVerificationInputPinNumber", false);

        storeInfo.receiptPickupOrderShowCustomerAddress = storeData.optBoolean("ReceiptPickupOrderShowCustomerAddress", false);

        storeInfo.allowUpdateMenu = storeData.optBoolean("AllowUpdateMenu", false);

        storeInfo.allowUpdateMenuItemSize = storeData.optBoolean("AllowUpdateMenuItemSize", false);

        storeInfo.allowPOSAd = storeData.optBoolean("AllowPOSAd", false);

        storeInfo.allowPosReports = storeData.optBoolean("AllowPosReports", false);

        storeInfo.showChargebacksLink = storeData.optBoolean("ShowChargebacksLink", false);

        storeInfo.enableOrderConfirmations = storeData.optBoolean("EnableOrderConfirmations", false);
        storeInfo.allowEnableOrderConfirmations = storeData.optBoolean("AllowEnableOrderConfirmations", false);

        // A missing or non-object "StoreSetupEditInfo" reaches EditPermissions.fromJson as null.
        storeInfo.storeSetupEditInfo = EditPermissions.fromJson(storeData.optJSONObject("StoreSetupEditInfo"));

        // The closing lists, special hours and delivery zones are parsed independently. Each
        // parser receives null for its own absent key.
        storeInfo.storeClosingInfoList = ClosingInfo.parseList(storeData.optJSONArray("StoreClosingInfoList"));
        storeInfo.deliveryClosingInfoList = ClosingInfo.parseList(storeData.optJSONArray("DeliveryClosingInfoList"));
        storeInfo.specialHoursInfoList = SpecialHours.fromJsonArray(storeData.optJSONArray("SpecialHoursInfoList"));

        storeInfo.deliveryZoneList = DeliveryZone.parseList(storeData.optJSONArray("DeliveryZoneInfoList"));

        // Keeps only positive IDs from "CuisineIDList". For [4, 0, -2, 9], the stored list is [4,
        // 9]. A missing array leaves an empty list, never null.
        ArrayList<Integer> cuisineIDList = new ArrayList<>();
        JSONArray cuisineIDArray = storeData.optJSONArray("CuisineIDList");
        if (cuisineIDArray != null) {
            for (int i = 0; i < cuisineIDArray.length(); i++) {
                int id = cuisineIDArray.optInt(i, -1);
                if (id > 0) {
                    cuisineIDList.add(id);
                }
            }
        }
        storeInfo.cuisineIDList = cuisineIDList;

        storeInfo.allowSetupStoreOrderBuffers = storeData.optBoolean("AllowSetupStoreOrderBuffers", false);

        // Both buffer info objects are parsed even when allowSetupStoreOrderBuffers is false.
        storeInfo.pickupOrderBufferInfo = StoreOrderBuffer.fromJson(storeData.optJSONObject("PickupOrderBufferInfo"));

        storeInfo.deliveryOrderBufferInfo = StoreOrderBuffer.fromJson(storeData.optJSONObject("DeliveryOrderBufferInfo"));

        // Applies the same positive-only filter as the cuisine IDs, here to the pickup buffer
        // suggestions. Values keep the server's order, and duplicates are kept.
        ArrayList<Integer> POBuffers = new ArrayList<>();
        JSONArray POBArray = storeData.optJSONArray("PickupOrderBufferSuggestionList");
        if (POBArray != null) {
            for (int i = 0; i < POBArray.length(); i++) {
                int id = POBArray.optInt(i, -1);
                if (id > 0) {
                    POBuffers.add(id);
                }
            }
        }
        // A fresh list on every fromJson call: never null, possibly empty.
        storeInfo.pickupOrderBufferSuggestionList = POBuffers;

        // The delivery counterpart of the pickup loop above. Its result is stored in
        // deliveryOrderBufferSuggestionList.
        ArrayList<Integer> DOBuffers = new ArrayList<>();
        JSONArray DOBArray = storeData.optJSONArray("DeliveryOrderBufferSuggestionList");
        if (DOBArray != null) {
            for (int i = 0; i < DOBArray.length(); i++) {
                int id = DOBArray.optInt(i, -1);
                if (id > 0) {
                    DOBuffers.add(id);
                }
            }
        }
        storeInfo.deliveryOrderBufferSuggestionList = DOBuffers;

        storeInfo.email = JsonUtils.optString(storeData, "Email");

        return storeInfo;
    }

    public boolean isEnableOrderConfirmations() {
        return enableOrderConfirmations;
    }

    public boolean isAllowEnableOrderConfirmations() {
        return allowEnableOrderConfirmations;
    }

    public long getBusinessEntityID() {
        return businessEntityID;
    }

    public String getBusinessEntityGUID() {
        return businessEntityGUID;
    }

    public boolean isAllowUpdateMenu() {
        return allowUpdateMenu;
    }

    public boolean isAllowUpdateMenuItemSize() {
        return allowUpdateMenuItemSize;
    }

    public String getBusinessName() {
        return businessName;
    }

    public boolean isAllowPOSAd() {
        return allowPOSAd;
    }

    public boolean isAllowPosReports() {
        return allowPosReports;
    }

    public String getStreet() {
        return street;
    }

    public String getAptUnitSuite() {
        return aptUnitSuite;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public int getCountryID() {
        return countryID;
    }

    public String getDirections() {
        return directions;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns either ten characters built from the Phone1 parts or "", and is never null after
     * fromJson.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone1Role() {
        return phone1Role;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone2Role() {
        return phone2Role;
    }

    public String getCustomerSupportPhone() {
        return customerSupportPhone;
    }

    public String getEmail() {
        return email;
    }

    public BigDecimal getItemTaxRate() {
        return itemTaxRate;
    }

    public boolean isDineInOrderEnable() {
        return dineInOrderEnable;
    }

    public int getDineInCookingTimeBuffer() {
        return dineInCookingTimeBuffer;
    }

    public BigDecimal getDineInOrderMinimumAmount() {
        return dineInOrderMinimumAmount;
    }

    public boolean isTakeOutOrderEnable() {
        return takeOutOrderEnable;
    }

    public int getPickupCookingTimeBuffer() {
        return pickupCookingTimeBuffer;
    }

    public boolean isAllowSetupStoreOrderBuffers() {
        return allowSetupStoreOrderBuffers;
    }

    public BigDecimal getPickupOrderMinimumAmount() {
        return pickupOrderMinimumAmount;
    }

    public int getPickupTimeBuffer() {
        return pickupTimeBuffer;
    }

    /**
     * Reports only the delivery flag. Delivery zones and delivery hours are separate lists and are
     * not consulted here.
     */
    public boolean isDeliveryOrderEnable() {
        return deliveryOrderEnable;
    }

    public int getDeliveryFoodPrepAndLeewayTimeMin() {
        return deliveryFoodPrepAndLeewayTimeMin;
    }

    public int getDeliveryFoodPrepAndLeewayTimeMax() {
        return deliveryFoodPrepAndLeewayTimeMax;
    }

    public BigDecimal getDeliveryOrderMinimumAmount() {
        return deliveryOrderMinimumAmount;
    }

    public String getDeliveryChargeText() {
        return deliveryChargeText;
    }

    /**
     * Returns a plain string, unlike getDeliveryOrderMinimumAmount and the other money values,
     * which are BigDecimal.
     */
    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getDeliveryDescription() {
        return deliveryDescription;
    }

    public String getDeliveryTimeDescription() {
        return deliveryTimeDescription;
    }

    public boolean isReservationEnable() {
        return reservationEnable;
    }

    public int getReservationMinimumCustomerNumber() {
        return reservationMinimumCustomerNumber;
    }

    public String getReservationNote() {
        return reservationNote;
    }

    public boolean isPayCreditCardOnline() {
        return payCreditCardOnline;
    }

    /**
     * Returns the flag as sent. Nothing here checks it against payCreditCardOnline or the
     * card-brand flags.
     */
    public boolean isAllowPayByCash() {
        return allowPayByCash;
    }

    public boolean isAllowPayByCreditCard() {
        return allowPayByCreditCard;
    }

    public boolean isVisaAllowed() {
        return isVisaAllowed;
    }

    public boolean isMasterCardAllowed() {
        return isMasterCardAllowed;
    }

    public boolean isAmericanExpressAllowed() {
        return isAmericanExpressAllowed;
    }

    public boolean isDiscoverAllowed() {
        return isDiscoverAllowed;
    }

    public boolean isPhoneVerificationInputPinNumber() {
        return phoneVerificationInputPinNumber;
    }

    public boolean isPickupForcePayAtRestaurant() {
        return pickupForcePayAtRestaurant;
    }

    public boolean isDeliveryForcePayDriver() {
        return deliveryForcePayDriver;
    }

    public String getStoreMessage() {
        return storeMessage;
    }

    public boolean isAllowCustomerInputTip() {
        return allowCustomerInputTip;
    }

    public String getSurchargeText() {
        return surchargeText;
    }

    public BigDecimal getSurchargeFixedFeePerOrder() {
        return surchargeFixedFeePerOrder;
    }

    public BigDecimal getSurchargePercentage() {
        return surchargePercentage;
    }

    public String getCreditCardProcessingFeeText() {
        return creditCardProcessingFeeText;
    }

    public BigDecimal getCreditCardProcessingFixedFeePerOrder() {
        return creditCardProcessingFixedFeePerOrder;
    }

    public BigDecimal getCreditCardProcessingPercentage() {
        return creditCardProcessingPercentage;
    }

    public String getAfterOrderSendTextMessageToThisPhone() {
        return afterOrderSendTextMessageToThisPhone;
    }

    public String getAfterOrderSendEmailToThisAddress() {
        return afterOrderSendEmailToThisAddress;
    }

    public String getAfterOrderSendEmailToPrinter() {
        return afterOrderSendEmailToPrinter;
    }

    /**
     * Returns the server-sent "CuisineNameList" text, which is not derived from getCuisineIDList.
     * getCuisineNames builds its own text from the IDs instead.
     */
    public String getCuisineNameList() {
        return cuisineNameList;
    }

    public boolean isAllowPayByBankAccount() {
        return allowPayByBankAccount;
    }

    public boolean isReceiptPickupOrderShowCustomerAddress() {
        return receiptPickupOrderShowCustomerAddress;
    }

    public boolean isShowChargebacksLink() {
        return showChargebacksLink;
    }

    /**
     * This getter and the list getters below return the stored lists themselves, as their parsers
     * produced them.
     */
    public ArrayList<SpecialHours> getSpecialHoursInfoList() {
        return specialHoursInfoList;
    }

    public ArrayList<ClosingInfo> getStoreClosingInfoList() {
        return storeClosingInfoList;
    }

    public ArrayList<ClosingInfo> getDeliveryClosingInfoList() {
        return deliveryClosingInfoList;
    }

    public EditPermissions getStoreSetupEditInfo() {
        return storeSetupEditInfo;
    }

    public ArrayList<DeliveryZone> getDeliveryZoneList() {
        return deliveryZoneList;
    }

    /**
     * Holds positive IDs only and is never null after fromJson. This is the list that
     * getCuisineNames resolves against the session catalog.
     */
    public ArrayList<Integer> getCuisineIDList() {
        return cuisineIDList;
    }

    public ArrayList<ArrayList<HourRange>> getStoreOpeningHours() {
        return storeOpeningHours;
    }

    public ArrayList<ArrayList<HourRange>> getDeliveryOpeningHours() {
        return deliveryOpeningHours;
    }

    public boolean isAllowSetupAutopay() {
        return allowSetupAutopay;
    }

    public boolean isBillingAvailable() {
        return isBillingAvailable;
    }

    public boolean isPaymentAvailable() {
        return isPaymentAvailable;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public float getRatingValue() {
        return ratingValue;
    }

    public boolean hasStoredBankAccount() {
        return hasStoredBankAccount;
    }

    public boolean hasStoredCreditCard() {
        return hasStoredCreditCard;
    }

    public boolean isAllowOneTimePayment() {
        return allowOneTimePayment;
    }

    /**
     * Because the constructor is private, instances arise only through fromJson inside this class.
     */
    private StoreInfo() {
    }
 }
