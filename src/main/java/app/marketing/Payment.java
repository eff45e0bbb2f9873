/*
 * Read-only payment record parsed from JSON objects with named fields. listFromJson converts each
 * element of an array through fromJson, drops elements that are not objects, and keeps the array's
 * order. Dates are kept as strings, and the total is turned into a BigDecimal by
 * CurrencyUtils.parseMoney.
 */
package app.marketing;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import app.util.CurrencyUtils;
import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Payment implements Serializable {

    private static final String TAG = Payment.class.getSimpleName();

    /*===================================================================================================================================
     * SERIALIZATION
     *===================================================================================================================================*/
    public static Payment fromJson(JSONObject json) {

        // This method is public and returns null for null input, so direct callers must check the
        // result.
        Payment item = null;
        if (json != null) {
            item = new Payment();
            // A missing or non-numeric log ID becomes -1, and a missing IsHighlight becomes false.
            item.businessEntityPaymentLogID = json.optLong("BusinessEntityPaymentLogID", -1);
            item.invoiceDate = JsonUtils.optString(json, "InvoiceDate");
            item.startDate = JsonUtils.optString(json, "StartDate");
            item.endDate = JsonUtils.optString(json, "EndDate");
            item.total = CurrencyUtils.parseMoney(JsonUtils.optString(json, "Total"));
            item.isHighlighted = json.optBoolean("IsHighlight", false);
            item.title = JsonUtils.optString(json, "Title");
        }

        return item;
    }

    public static ArrayList<Payment> listFromJson(JSONArray container) {

        ArrayList<Payment> data = new ArrayList<Payment>();
        if (container != null) {
            for (int i = 0; i < container.length(); i++) {
                // An element that is not an object gives null, so fromJson returns null and the
                // element is skipped; the list is empty, not null, for a null array.
                JSONObject json = container.optJSONObject(i);
                Payment item = fromJson(json);
                if (item != null) {
                    data.add(item);
                }
            }
        }
        return data;
    }

    /*===================================================================================================================================
     * MEMBERS
     *===================================================================================================================================*/
    private long businessEntityPaymentLogID;

    private String invoiceDate;

    private String startDate;

    private String endDate;

    private BigDecimal total;

    private boolean isHighlighted;

    private String title;

    /*===================================================================================================================================
     * GETTERS
     *===================================================================================================================================*/
    public long getBusinessEntityPaymentLogID() {
        return businessEntityPaymentLogID;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }
}
