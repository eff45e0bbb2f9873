/*
 * Holds a store's surcharge and credit-card processing fee settings, each as a label text, a fixed
 * per-order amount and a percentage. Values are copied from a StoreInfo by from and can be changed
 * through setters. toJson emits the current values under fixed keys. Two static helpers work on
 * amounts without an instance: format renders a BigDecimal with exactly one decimal digit, and
 * parseAmount turns text into a BigDecimal of scale 1.
 */
package app.order2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import app.checkout.StoreInfo;

public class OrderFees implements Serializable {

    private static final String TAG = OrderFees.class.getSimpleName();
    /**
     * Shared by every call to format; the static block below configures it once, at class
     * initialisation.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    private String creditCardProcessingFeeText;
    private BigDecimal creditCardProcessingFixedFeePerOrder;
    private BigDecimal creditCardProcessingPercentage;
    private BigDecimal surchargeFixedFeePerOrder;
    private BigDecimal surchargePercentage;
    private String surchargeText;

    static {
        // Setting both the minimum and maximum to 1 forces exactly one fraction digit, so 3 prints
        // as "3.0". Turning grouping off keeps 1234.5 as "1234.5". Fixed US symbols with '.' keep
        // the separator a dot whatever the device locale.
        DECIMAL_FORMAT.setMaximumFractionDigits(1);
        DECIMAL_FORMAT.setMinimumFractionDigits(1);
        DECIMAL_FORMAT.setGroupingUsed(false);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        decimalFormatSymbols.setDecimalSeparator('.');
        DECIMAL_FORMAT.setDecimalFormatSymbols(decimalFormatSymbols);
    }

    private OrderFees() {

    }

    public static OrderFees from(StoreInfo storeInfo) {
        if (storeInfo != null) {
            OrderFees fee = new OrderFees();
            fee.surchargeText = storeInfo.getSurchargeText();
            fee.surchargeFixedFeePerOrder = storeInfo.getSurchargeFixedFeePerOrder();
            fee.surchargePercentage = storeInfo.getSurchargePercentage();
            fee.creditCardProcessingFeeText = storeInfo.getCreditCardProcessingFeeText();
            fee.creditCardProcessingFixedFeePerOrder = storeInfo.getCreditCardProcessingFixedFeePerOrder();
            fee.creditCardProcessingPercentage = storeInfo.getCreditCardProcessingPercentage();
            return fee;
        } else {
            return null;
        }
    }

    /**
     * DecimalFormat rounds half-even by default, so 2.25 formats as "2.2", while parseAmount turns
     * "2.25" into 2.3. A null value gives "".
     */
    public static String format(BigDecimal value) {
        if (value != null) {
            try {
                return DECIMAL_FORMAT.format(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return "";
    }

    public static BigDecimal parseAmount(String amount) {
        try {
            if (amount != null && amount.trim().length() > 0) {
                // Surrounding spaces are removed before parsing. Non-numeric text throws
                // NumberFormatException, which is caught, so null, blank and unparseable input all
                // give zero.
                return new BigDecimal(amount.trim()).setScale(1, BigDecimal.ROUND_HALF_UP);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return BigDecimal.ZERO;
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

    public BigDecimal getSurchargeFixedFeePerOrder() {
        return surchargeFixedFeePerOrder;
    }

    public BigDecimal getSurchargePercentage() {
        return surchargePercentage;
    }

    public String getSurchargeText() {
        return surchargeText;
    }

    /**
     * A field that is null has its key left out, because org.json removes keys put with null.
     * Amounts go in as BigDecimal numbers.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("SurchargeText", surchargeText);
            jsonObject.put("SurchargeFixedFeePerOrder", surchargeFixedFeePerOrder);
            jsonObject.put("SurchargePercentage", surchargePercentage);
            jsonObject.put("CreditCardProcessingFeeText", creditCardProcessingFeeText);
            jsonObject.put("CreditCardProcessingFixedFeePerOrder", creditCardProcessingFixedFeePerOrder);
            jsonObject.put("CreditCardProcessingPercentage", creditCardProcessingPercentage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Setters change only this object; nothing here writes back to the StoreInfo it was copied
     * from.
     */
    public void setCreditCardProcessingFeeText(String creditCardProcessingFeeText) {
        this.creditCardProcessingFeeText = creditCardProcessingFeeText;
    }

    public void setCreditCardProcessingFixedFeePerOrder(BigDecimal creditCardProcessingFixedFeePerOrder) {
        this.creditCardProcessingFixedFeePerOrder = creditCardProcessingFixedFeePerOrder;
    }

    public void setCreditCardProcessingPercentage(BigDecimal creditCardProcessingPercentage) {
        this.creditCardProcessingPercentage = creditCardProcessingPercentage;
    }

    public void setSurchargeFixedFeePerOrder(BigDecimal surchargeFixedFeePerOrder) {
        this.surchargeFixedFeePerOrder = surchargeFixedFeePerOrder;
    }

    public void setSurchargePercentage(BigDecimal surchargePercentage) {
        this.surchargePercentage = surchargePercentage;
    }

    public void setSurchargeText(String surchargeText) {
        this.surchargeText = surchargeText;
    }
}
