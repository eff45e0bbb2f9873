/*
 * Holds one discount offer: its cash amount and basis, an optional free menu item, a minimum
 * order, a code, weekday and order-type switches, a date window and a usage limit. Instances come
 * only from the JSON parsers or the static factories, all of which start from the private
 * constructor; create and createFreeItem build on createDefault and then overwrite a few fields.
 * Edits go through the setters. One of three validators then returns a ValidationResult whose
 * message lists every problem under a localized heading. toJson or toJsonWithId turns the object
 * back into JSON, and the free-item checks read the menu held by the App singleton's account.
 */
package app.checkout;

import android.content.Context;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.MenuItem;
import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.JsonUtils;
import app.util.StringUtils;

/**
 * Serializable, and every field here is a primitive, String, BigDecimal or Date, so a new field of
 * a non-serializable type would make serializing a Discount fail.
 */
public class Discount
        implements Serializable {
    private static final String TAG = Discount.class.getSimpleName();

    /**
     * -1 marks a discount with no stored ID: createDefault sets it, and fromJson falls back to it
     * when DiscountID is absent.
     */
    private int discountID;
    private String discountName;
    private String discountNameAbbr;
    private int businessEntityID;
    private String discountCode;
    /**
     * Holds the minimum order amount: create and createFreeItem store their minimumOrderAmount
     * argument here, and every validator rejects a negative value.
     */
    private BigDecimal toAmount;
    private String discountMenuItemName;
    /**
     * createDefault sets 1. validateAll accepts only 1 or 2 when the cash amount is positive.
     */
    private int basisTypeID;
    private BigDecimal amount;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;
    /**
     * -1 is the default, and validateAll accepts only -1 or 1.
     */
    private int everyCustomerCanUseMaxTimes;
    private Date fromDateTime;
    private Date toDateTime;
    private boolean active;
    private boolean showOnWebsite;
    private boolean dineInOrderEnable;
    private boolean deliveryOrderEnable;
    private boolean pickupOrderEnable;
    private int displayIndex;
    private String note;

    /**
     * GregorianCalendar months are zero-based, so these are the first day of the first month and
     * the last day of the last month, each at midnight in the default time zone. createDefault and
     * resetDates use them as the widest window, and hasCustomDateRange compares against END_DATE's
     * exact instant.
     */
    public static final GregorianCalendar START_DATE = new GregorianCalendar(2000, 0, 1);
    public static final GregorianCalendar END_DATE = new GregorianCalendar(2099, 11, 31);

    private Discount() {
    }

    /**
     * Returns null for a null object so listFromJson can skip it. Missing ints fall back to -1 and
     * missing booleans to false, so an absent weekday or order-type key reads as disabled. Money
     * and date strings go through CurrencyUtils and DateUtils, whose results for blank input
     * decide what these fields hold.
     */
    private static Discount fromJson(JSONObject json) {
        if (json != null) {
            Discount discount = new Discount();
            discount.discountID = json.optInt("DiscountID", -1);
            discount.discountName = JsonUtils.optString(json, "DiscountName");
            discount.discountNameAbbr = JsonUtils.optString(json, "DiscountNameAbbr");
            discount.businessEntityID = json.optInt("BusinessEntityID", -1);
            discount.discountCode = JsonUtils.optString(json, "DiscountCode");
            String toAmountStr = JsonUtils.optString(json, "ToAmount");
            discount.toAmount = CurrencyUtils.parseMoney(toAmountStr);
            discount.discountMenuItemName = JsonUtils.optString(json, "DiscountMenuItemName");
            discount.basisTypeID = json.optInt("BasisTypeID", -1);
            String amountStr = JsonUtils.optString(json, "Amount");
            discount.amount = CurrencyUtils.parseMoney(amountStr);
            discount.monday = json.optBoolean("Monday", false);
            discount.tuesday = json.optBoolean("Tuesday", false);
            discount.wednesday = json.optBoolean("Wednesday", false);
            discount.thursday = json.optBoolean("Thursday", false);
            discount.friday = json.optBoolean("Friday", false);
            discount.saturday = json.optBoolean("Saturday", false);
            discount.sunday = json.optBoolean("Sunday", false);
            // The same key string is written in buildJson; both must change together or the usage
            // limit stops surviving a round trip.
            discount.everyCustomerCanUseMaxTimes = json.optInt("EveryCustomerCanUsedMaxTimes", -1);
            String fromDateTimeStr = JsonUtils.optString(json, "FromDateTime");
            discount.fromDateTime = DateUtils.parseIsoDateTime(fromDateTimeStr);
            String toDateTimeStr = JsonUtils.optString(json, "ToDateTime");
            discount.toDateTime = DateUtils.parseIsoDateTime(toDateTimeStr);
            discount.active = json.optBoolean("Active", false);
            discount.showOnWebsite = json.optBoolean("ShowOnWebsite", false);
            discount.dineInOrderEnable = json.optBoolean("DineInOrderEnable", false);
            discount.deliveryOrderEnable = json.optBoolean("DeliveryOrderEnable", false);
            discount.pickupOrderEnable = json.optBoolean("PickupOrderEnable", false);
            discount.displayIndex = json.optInt("DisplayIndex", -1);
            discount.note = JsonUtils.optString(json, "Note");
            return discount;
        }
        return null;
    }

    /**
     * Never returns null: a null array gives an empty list. optJSONObject yields null for an entry
     * that is not an object, and fromJson passes that null back, so such entries are dropped; an
     * array of three where one is a plain string gives two discounts.
     */
    public static ArrayList<Discount> listFromJson(JSONArray jsonArray) {
        ArrayList<Discount> result = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                Discount discount = Discount.fromJson(json);
                if (discount != null) {
                    result.add(discount);
                }
            }
        }
        return result;
    }

    /**
     * Writes the keys fromJson reads, except DiscountName, DiscountNameAbbr and BusinessEntityID.
     * DiscountID is written only when includeID is true. Dates are formatted with
     * DateUtils.formatIsoDateTime, the counterpart of the parser used in fromJson.
     */
    private JSONObject buildJson(boolean includeID) {
        JSONObject json = new JSONObject();
        try {
            if (includeID) {
                json.put("DiscountID", discountID);
            }
            json.put("DiscountCode", discountCode);
            json.put("ToAmount", toAmount);
            json.put("DiscountMenuItemName", discountMenuItemName);
            json.put("BasisTypeID", basisTypeID);
            json.put("Amount", amount);
            json.put("Monday", monday);
            json.put("Tuesday", tuesday);
            json.put("Wednesday", wednesday);
            json.put("Thursday", thursday);
            json.put("Friday", friday);
            json.put("Saturday", saturday);
            json.put("Sunday", sunday);
            json.put("EveryCustomerCanUsedMaxTimes", everyCustomerCanUseMaxTimes);
            json.put("FromDateTime", DateUtils.formatIsoDateTime(fromDateTime));
            json.put("ToDateTime", DateUtils.formatIsoDateTime(toDateTime));
            json.put("Active", active);
            json.put("ShowOnWebsite", showOnWebsite);
            json.put("DineInOrderEnable", dineInOrderEnable);
            json.put("DeliveryOrderEnable", deliveryOrderEnable);
            json.put("PickupOrderEnable", pickupOrderEnable);
            json.put("DisplayIndex", displayIndex);
            json.put("Note", note);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Only basis, amount and minimum order come from the caller. Everything else, including a
     * fresh random code and the business entity ID, comes from createDefault.
     */
    public static Discount create(int basisTypeID, BigDecimal amount, BigDecimal minimumOrderAmount) {
        Discount discount = createDefault();
        discount.basisTypeID = basisTypeID;
        discount.amount = amount;
        discount.toAmount = minimumOrderAmount;
        return discount;
    }

    /**
     * Starts from the most permissive settings: all seven weekdays and all three order types on,
     * active, shown on the website, unlimited use (-1), the widest date window, and zero amount
     * and minimum order.
     */
    public static Discount createDefault() {
        Discount discount = new Discount();
        try {
            discount.discountID = -1;
            discount.discountName = "";
            discount.discountNameAbbr = "";
            // If the restaurant lookup throws, the ID stays 0 and the later assignments still run.
            try {
                discount.businessEntityID = (int) App.getInstance().account.getRestaurant().getBusinessEntityID();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each call draws a new code, so two defaults made in a row get independent codes.
            discount.discountCode = generateCode();
            discount.toAmount = BigDecimal.ZERO;
            discount.discountMenuItemName = "";
            discount.basisTypeID = 1;
            discount.amount = BigDecimal.ZERO;
            discount.monday = true;
            discount.tuesday = true;
            discount.wednesday = true;
            discount.thursday = true;
            discount.friday = true;
            discount.saturday = true;
            discount.sunday = true;
            discount.everyCustomerCanUseMaxTimes = -1;
            discount.fromDateTime = START_DATE.getTime();
            discount.toDateTime = END_DATE.getTime();
            discount.active = true;
            discount.showOnWebsite = true;
            discount.dineInOrderEnable = true;
            discount.deliveryOrderEnable = true;
            discount.pickupOrderEnable = true;
            discount.displayIndex = 0;
            discount.note = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discount;
    }

    /**
     * The cash amount stays zero from createDefault, so validateAll passes the amount check only
     * because the item name is set; validateFreeItem checks just the name and the minimum order.
     */
    public static Discount createFreeItem(String freeItemName, BigDecimal minimumOrderAmount) {
        Discount discount = createDefault();
        discount.discountMenuItemName = freeItemName;
        discount.toAmount = minimumOrderAmount;
        return discount;
    }

    /**
     * Matches case-insensitively and by substring after trimming the search name: "fries" matches
     * an item named "Curly Fries". A null or blank name returns false without reading the menu.
     * Any exception during the lookup, including a null item name, ends the search with false.
     */
    private static boolean isMenuItemInMenu(String name) {
        if ((name != null) && (name.trim().length() > 0)) {
            try {
                name = name.trim().toLowerCase(Locale.US);
                Map<?, MenuItem> menuItems = App.getInstance().account.getMenu().getMenuItemMap();
                for (MenuItem item : menuItems.values()) {
                    String itemName = item.getName();
                    itemName = itemName.toLowerCase(Locale.US);
                    if (itemName.contains(name)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Five draws from a 16-symbol alphabet give 16^5 = 1,048,576 possible codes. Uniqueness
     * against existing discounts is not checked here.
     */
    private static String generateCode() {
        try {
            Random rand = new Random();
            StringBuilder code = new StringBuilder();
            String alphabet = "0123456789ABCDEF";
            for (int i = 0; i < 5; i++) {
                int index = rand.nextInt(alphabet.length());
                code.append(alphabet.charAt(index));
            }
            return code.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isShowOnWebsite() {
        return showOnWebsite;
    }

    public boolean isSunday() {
        return sunday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    /**
     * Omits DiscountID.
     */
    public JSONObject toJson() {
        return buildJson(false);
    }

    /**
     * Same body as toJson plus DiscountID, which is -1 for a discount made by the factories.
     */
    public JSONObject toJsonWithId() {
        return buildJson(true);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * No range check here; validateAll reports a value other than 1 or 2 only when the amount is
     * positive.
     */
    public void setBasisTypeID(int basisTypeID) {
        this.basisTypeID = basisTypeID;
    }

    public void setDeliveryOrderEnable(boolean deliveryOrderEnable) {
        this.deliveryOrderEnable = deliveryOrderEnable;
    }

    public void setDineInOrderEnable(boolean dineInOrderEnable) {
        this.dineInOrderEnable = dineInOrderEnable;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setDiscountMenuItemName(String discountMenuItemName) {
        this.discountMenuItemName = discountMenuItemName;
    }

    /**
     * Stored as given; validateAll accepts only -1 or 1.
     */
    public void setEveryCustomerCanUseMaxTimes(int everyCustomerCanUseMaxTimes) {
        this.everyCustomerCanUseMaxTimes = everyCustomerCanUseMaxTimes;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public void setFromDateTime(Date fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public void setPickupOrderEnable(boolean pickupOrderEnable) {
        this.pickupOrderEnable = pickupOrderEnable;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public void setShowOnWebsite(boolean showOnWebsite) {
        this.showOnWebsite = showOnWebsite;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setToAmount(BigDecimal toAmount) {
        this.toAmount = toAmount;
    }

    public int getBasisTypeID() {
        return basisTypeID;
    }

    public void setToDateTime(Date toDateTime) {
        this.toDateTime = toDateTime;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public int getDiscountID() {
        return discountID;
    }

    /**
     * Restores the window createDefault sets, after which hasCustomDateRange returns false.
     */
    public void resetDates() {
        try {
            fromDateTime = START_DATE.getTime();
            toDateTime = END_DATE.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDiscountMenuItemName() {
        return discountMenuItemName;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public String getDiscountName() {
        return discountName;
    }

    /**
     * Stricter on the amount than validateAll: zero is rejected here, while a negative minimum
     * order is rejected in both. A null amount or minimum skips its check. Failures come back
     * unflagged.
     */
    public ValidationResult validateAmounts(Context context) {
        StringBuilder errorBuilder = new StringBuilder();
        if ((amount != null) && (amount.compareTo(BigDecimal.ZERO) <= 0)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.discount_amount_must_be_greater_than_zero));
        }
        if ((toAmount != null) && (toAmount.compareTo(BigDecimal.ZERO) < 0)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.discount_minimum_order_must_not_be_negative));
        }
        String errorMsg = errorBuilder.toString();
        if (errorMsg.trim().length() > 0) {
            // Each error was prefixed with a newline, so two errors give the heading, a colon, a
            // blank line, then one error per line.
            errorMsg = StringUtils.getStringResource(context, R.string.validation_please_fix_the_following) + ":\n" + errorMsg;
            return ValidationResult.failure(errorMsg);
        } else {
            return ValidationResult.success();
        }
    }

    public int getEveryCustomerCanUseMaxTimes() {
        return everyCustomerCanUseMaxTimes;
    }

    /**
     * Collects every problem rather than stopping at the first. Only code, usage-limit and
     * date-order errors set the flag on the result. Amount, menu-item and minimum-order errors
     * leave it false.
     */
    public ValidationResult validateAll(Context context) {
        boolean isCodeError = false;
        StringBuilder errorBuilder = new StringBuilder();
        // The three branches exclude each other. A negative amount is rejected, zero is rejected
        // only when no free item is named, and a positive amount needs basis 1 or 2. A null amount
        // skips all three.
        if ((amount != null) && (amount.compareTo(BigDecimal.ZERO) < 0)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.discount_amount_must_not_be_negative));
        } else if ((amount != null) && (amount.compareTo(BigDecimal.ZERO) == 0)
                && ((discountMenuItemName == null) || (discountMenuItemName.trim().length() == 0))) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.please_offer_either_cash_discount_or_free_menu_item));
        } else if ((amount != null) && (amount.compareTo(BigDecimal.ZERO) > 0)) {
            if ((basisTypeID != 1)
                    && (basisTypeID != 2)) {
                errorBuilder.append("\n");
                errorBuilder.append(StringUtils.getStringResource(context, R.string.please_set_up_discount_type));
            }
        }
        // Runs whatever the amount, so a cash discount that also names a free item still needs
        // that item to match the menu.
        if ((discountMenuItemName != null) && (discountMenuItemName.trim().length() > 0)
                && (!isMenuItemInMenu(discountMenuItemName))) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.free_menu_item_name_does_not_exist_in_your_menu));
        }
        if ((toAmount != null) && (toAmount.compareTo(BigDecimal.ZERO) < 0)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.discount_minimum_order_must_not_be_negative));
        }
        if ((discountCode == null) || (discountCode.trim().length() == 0)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.discount_code_is_required));
            isCodeError = true;
        }
        // Example: amount 5 with basis 3 and an empty code gives two errors, and the result is
        // flagged because of the code.
        if ((everyCustomerCanUseMaxTimes != -1) && (everyCustomerCanUseMaxTimes != 1)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.discount_usage_limit_is_required));
            isCodeError = true;
        }
        // A missing date has no order to check. Equal from and to dates pass.
        if (fromDateTime != null && toDateTime != null && fromDateTime.getTime() > toDateTime.getTime()) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.from_date_must_not_be_after_to_date));
            isCodeError = true;
        }
        String errorMsg = errorBuilder.toString();
        if (errorMsg.trim().length() > 0) {
            errorMsg = StringUtils.getStringResource(context, R.string.validation_please_fix_the_following) + ":\n" + errorMsg;
            return ValidationResult.create(errorMsg, isCodeError);
        } else {
            return ValidationResult.success();
        }
    }

    public Date getFromDateTime() {
        return fromDateTime;
    }

    /**
     * A blank name gives the "required" error and skips the menu lookup; otherwise the name must
     * match through isMenuItemInMenu.
     */
    public ValidationResult validateFreeItem(Context context) {
        StringBuilder errorBuilder = new StringBuilder();
        if ((discountMenuItemName == null) || (discountMenuItemName.trim().length() == 0)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.free_menu_item_name_is_required));
        } else if (!isMenuItemInMenu(discountMenuItemName)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.free_menu_item_name_does_not_exist_in_your_menu));
        }
        if ((toAmount != null) && (toAmount.compareTo(BigDecimal.ZERO) < 0)) {
            errorBuilder.append("\n");
            errorBuilder.append(StringUtils.getStringResource(context, R.string.discount_minimum_order_must_not_be_negative));
        }
        String errorMsg = errorBuilder.toString();
        if (errorMsg.trim().length() > 0) {
            errorMsg = StringUtils.getStringResource(context, R.string.validation_please_fix_the_following) + ":\n" + errorMsg;
            return ValidationResult.failure(errorMsg);
        } else {
            return ValidationResult.success();
        }
    }

    public BigDecimal getToAmount() {
        return toAmount;
    }

    public Date getToDateTime() {
        return toDateTime;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeliveryOrderEnable() {
        return deliveryOrderEnable;
    }

    public boolean isDineInOrderEnable() {
        return dineInOrderEnable;
    }

    public boolean isFriday() {
        return friday;
    }

    /**
     * True when the window starts after the current moment or ends before END_DATE's instant. A
     * window set by createDefault or resetDates returns false, since its start lies in the past
     * and its end equals END_DATE. The answer depends on when it is called, because "now" is read
     * each time.
     */
    public boolean hasCustomDateRange() {
        try {
            Date today = new Date();
            if (fromDateTime.getTime() > today.getTime()) {
                return true;
            }
            if (toDateTime.getTime() < END_DATE.getTime().getTime()) {
                return true;
            }
        } catch (Exception e) {
            // A null from or to date reaches here through the failed getTime call, so a missing
            // date counts as a custom range.
            e.printStackTrace();
            return true;
        }
        return false;
    }

    public boolean isMonday() {
        return monday;
    }

    public boolean isPickupOrderEnable() {
        return pickupOrderEnable;
    }

    public boolean isSaturday() {
        return saturday;
    }

    /**
     * Its factories are private and only Discount calls them, so every instance comes from one of
     * the three validators.
     */
    public static class ValidationResult {
        /**
         * True only for a result from success(), which also carries an empty message and no flag.
         */
        private boolean empty;
        private String message;

        /**
         * Set only by validateAll, when a code, usage-limit or date-order error is present.
         */
        private boolean flagged;

        private ValidationResult() {
        }

        private static ValidationResult failure(String message) {
            return create(message, false);
        }

        private static ValidationResult create(String message, boolean flagged) {
            ValidationResult result = new ValidationResult();
            result.empty = false;
            result.message = message;
            result.flagged = flagged;
            return result;
        }

        private static ValidationResult success() {
            ValidationResult result = new ValidationResult();
            result.empty = true;
            result.message = "";
            result.flagged = false;
            return result;
        }

        public String getMessage() {
            return message;
        }

        public boolean isEmpty() {
            return empty;
        }

        public boolean isFlagged() {
            return flagged;
        }
    }
}
