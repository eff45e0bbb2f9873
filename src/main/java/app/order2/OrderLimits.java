/*
 * Holds a store's order limits, copied from a StoreInfo by from and changeable through setters.
 * They cover minimum order amounts for dine-in, pickup and delivery, cooking-time buffers for
 * dine-in and pickup, and a delivery prep-time min and max. Also included are a delivery charge
 * text, a minimum customer count for reservations and whether customers may enter a tip. toJson
 * emits them under fixed keys, and two static helpers turn values into display text. StringUtils
 * here is the app's own class, not the commons-lang3 one imported elsewhere.
 */
package app.order2;

import android.content.Context;

import com.galtadex.owner.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONObject;

import app.checkout.StoreInfo;

import app.util.CurrencyUtils;
import app.util.StringUtils;

public class OrderLimits implements Serializable {

    private static final String TAG = OrderLimits.class.getSimpleName();
    private boolean allowCustomerInputTip;
    private String deliveryChargeText;
    private int deliveryFoodPrepAndLeewayTimeMax;
    private int deliveryFoodPrepAndLeewayTimeMin;
    private BigDecimal deliveryOrderMinimumAmount;
    private int dineInCookingTimeBuffer;
    private BigDecimal dineInOrderMinimumAmount;
    private int pickupCookingTimeBuffer;
    private BigDecimal pickupOrderMinimumAmount;
    private int reservationMinimumCustomerNumber;

    private OrderLimits() {

    }

    /**
     * Returns null for a null StoreInfo, so callers must check the result before reading limits.
     */
    public static OrderLimits from(StoreInfo storeInfo) {
        if (storeInfo != null) {
            OrderLimits orderLimits = new OrderLimits();
            orderLimits.dineInCookingTimeBuffer = storeInfo.getDineInCookingTimeBuffer();
            orderLimits.dineInOrderMinimumAmount = storeInfo.getDineInOrderMinimumAmount();
            orderLimits.pickupCookingTimeBuffer = storeInfo.getPickupCookingTimeBuffer();
            orderLimits.pickupOrderMinimumAmount = storeInfo.getPickupOrderMinimumAmount();
            orderLimits.deliveryFoodPrepAndLeewayTimeMin = storeInfo.getDeliveryFoodPrepAndLeewayTimeMin();
            orderLimits.deliveryFoodPrepAndLeewayTimeMax = storeInfo.getDeliveryFoodPrepAndLeewayTimeMax();
            orderLimits.deliveryOrderMinimumAmount = storeInfo.getDeliveryOrderMinimumAmount();
            orderLimits.deliveryChargeText = storeInfo.getDeliveryChargeText();
            orderLimits.reservationMinimumCustomerNumber = storeInfo.getReservationMinimumCustomerNumber();
            orderLimits.allowCustomerInputTip = storeInfo.isAllowCustomerInputTip();
            return orderLimits;
        } else {
            return null;
        }
    }

    public static String formatMinimumAmount(Context context, BigDecimal amount) {
        if (amount != null) {
            // compareTo ignores scale, so 0.00 counts as zero here, where equals would not match
            // BigDecimal.ZERO. Example: 0.00 gives the R.string.no_minimum text, and 10.5 gives
            // the amount formatted by CurrencyUtils with its symbol.
            int c = amount.compareTo(BigDecimal.ZERO);

            if (c == 0) {
                return StringUtils.getStringResource(context, R.string.no_minimum);
            } else {
                return CurrencyUtils.formatCurrencyWithSymbol(amount);
            }
        }

        // A null amount gives an empty string, not the no-minimum text.
        return "";
    }

    public static String formatMinutes(int minutes) {
        // Locale.US keeps the digits ASCII in any device locale. 15 gives "15 min" and -5 gives
        // "-5 min"; no range is enforced.
        return String.format(Locale.US, "%d min", minutes);
    }

    public String getDeliveryChargeText() {
        return deliveryChargeText;
    }

    public int getDeliveryFoodPrepAndLeewayTimeMax() {
        return deliveryFoodPrepAndLeewayTimeMax;
    }

    public int getDeliveryFoodPrepAndLeewayTimeMin() {
        return deliveryFoodPrepAndLeewayTimeMin;
    }

    public BigDecimal getDeliveryOrderMinimumAmount() {
        return deliveryOrderMinimumAmount;
    }

    public int getDineInCookingTimeBuffer() {
        return dineInCookingTimeBuffer;
    }

    public BigDecimal getDineInOrderMinimumAmount() {
        return dineInOrderMinimumAmount;
    }

    public int getPickupCookingTimeBuffer() {
        return pickupCookingTimeBuffer;
    }

    public BigDecimal getPickupOrderMinimumAmount() {
        return pickupOrderMinimumAmount;
    }

    public int getReservationMinimumCustomerNumber() {
        return reservationMinimumCustomerNumber;
    }

    public boolean isAllowCustomerInputTip() {
        return allowCustomerInputTip;
    }

    /**
     * The int and boolean values are always written. A null BigDecimal or String field leaves its
     * key out, because org.json removes keys put with null. An exception is printed and the partly
     * filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("DineInCookingTimeBuffer", dineInCookingTimeBuffer);
            jsonObject.put("DineInOrderMinimumAmount", dineInOrderMinimumAmount);
            jsonObject.put("PickupCookingTimeBuffer", pickupCookingTimeBuffer);
            jsonObject.put("PickupOrderMinimumAmount", pickupOrderMinimumAmount);
            jsonObject.put("DeliveryFoodPrepAndLeewayTimeMin", deliveryFoodPrepAndLeewayTimeMin);
            jsonObject.put("DeliveryFoodPrepAndLeewayTimeMax", deliveryFoodPrepAndLeewayTimeMax);
            jsonObject.put("DeliveryOrderMinimumAmount", deliveryOrderMinimumAmount);
            jsonObject.put("DeliveryChargeText", deliveryChargeText);
            jsonObject.put("ReservationMinimumCustomerNumber", reservationMinimumCustomerNumber);
            jsonObject.put("AllowCustomerInputTip", allowCustomerInputTip);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Setters change only this object; nothing here writes back to the StoreInfo, and toJson
     * reflects the new values.
     */
    public void setAllowCustomerInputTip(boolean allowCustomerInputTip) {
        this.allowCustomerInputTip = allowCustomerInputTip;
    }

    public void setDeliveryChargeText(String deliveryChargeText) {
        this.deliveryChargeText = deliveryChargeText;
    }

    public void setDeliveryFoodPrepAndLeewayTimeMax(int deliveryFoodPrepAndLeewayTimeMax) {
        this.deliveryFoodPrepAndLeewayTimeMax = deliveryFoodPrepAndLeewayTimeMax;
    }

    public void setDeliveryFoodPrepAndLeewayTimeMin(int deliveryFoodPrepAndLeewayTimeMin) {
        this.deliveryFoodPrepAndLeewayTimeMin = deliveryFoodPrepAndLeewayTimeMin;
    }

    public void setDeliveryOrderMinimumAmount(BigDecimal deliveryOrderMinimumAmount) {
        this.deliveryOrderMinimumAmount = deliveryOrderMinimumAmount;
    }

    public void setDineInCookingTimeBuffer(int dineInCookingTimeBuffer) {
        this.dineInCookingTimeBuffer = dineInCookingTimeBuffer;
    }

    public void setDineInOrderMinimumAmount(BigDecimal dineInOrderMinimumAmount) {
        this.dineInOrderMinimumAmount = dineInOrderMinimumAmount;
    }

    public void setPickupCookingTimeBuffer(int pickupCookingTimeBuffer) {
        this.pickupCookingTimeBuffer = pickupCookingTimeBuffer;
    }

    public void setPickupOrderMinimumAmount(BigDecimal pickupOrderMinimumAmount) {
        this.pickupOrderMinimumAmount = pickupOrderMinimumAmount;
    }

    public void setReservationMinimumCustomerNumber(int reservationMinimumCustomerNumber) {
        this.reservationMinimumCustomerNumber = reservationMinimumCustomerNumber;
    }
}
