/*
 * Reads report totals from one JSON object: two order counts and five money amounts. Counts use
 * optInt, which falls back to -1 when a key is missing or not a number. Each amount's text is
 * fetched through JsonUtils.optString and converted by CurrencyUtils.parseMoney.
 */
package app.orders;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONObject;

import app.util.CurrencyUtils;
import app.util.JsonUtils;

public class OrderReportSummary implements Serializable {

    private static final String TAG = OrderReportSummary.class.getSimpleName();

    /**
     * Counts are -1 when absent, so a caller can tell a missing value from a real zero.
     */
    private int orderCount;
    private BigDecimal total;
    private BigDecimal tip;
    private int ccOrderCount;
    private BigDecimal ccTotal;
    private BigDecimal ccTip;
    private BigDecimal deliveryFee;

    /**
     * Parser
     **/
    public static OrderReportSummary parse(JSONObject jObj) {
        // A null object yields null, and OrderReport stores that null as its summary.
        if (jObj != null) {
            OrderReportSummary orderReportSummary = new OrderReportSummary();
            orderReportSummary.orderCount = jObj.optInt("OrderCount", -1);
            // total reads AmountDueTotal and tip reads TipAmountUsedTotal. The cc fields read the
            // same keys with a CC prefix, and deliveryFee reads DeliveryFeeTotal.
            orderReportSummary.total = CurrencyUtils.parseMoney(JsonUtils.optString(jObj, "AmountDueTotal"));
            orderReportSummary.tip = CurrencyUtils.parseMoney(JsonUtils.optString(jObj, "TipAmountUsedTotal"));
            orderReportSummary.ccOrderCount = jObj.optInt("CCOrderCount", -1);
            orderReportSummary.ccTotal = CurrencyUtils.parseMoney(JsonUtils.optString(jObj, "CCAmountDueTotal"));
            orderReportSummary.ccTip = CurrencyUtils.parseMoney(JsonUtils.optString(jObj, "CCTipAmountUsedTotal"));
            orderReportSummary.deliveryFee = CurrencyUtils.parseMoney(JsonUtils.optString(jObj, "DeliveryFeeTotal"));
            return orderReportSummary;
        }
        return null;
    }

    public int getCcOrderCount() {
        return ccOrderCount;
    }

    public BigDecimal getCcTotal() {
        return ccTotal;
    }

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public BigDecimal getTip() {
        return tip;
    }

    public BigDecimal getTotal() {
        return total;
    }

    private OrderReportSummary() {
    }
}
