/*
 * Turns an array of positional rows into order items. Each row holds the id, order type, payment
 * type, date text, total and tip, in that order. parseList walks the outer array and keeps only
 * the rows that parseRow accepts.
 */
package app.orders;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

import app.util.CurrencyUtils;
import app.util.DateUtils;

public class OrderReportItem implements Serializable {

    private static final String TAG = OrderReportItem.class.getSimpleName();

    private long orderID;
    private int orderTypeID;
    private int paymentTypeID;
    private Date orderDate;
    private BigDecimal total;
    private BigDecimal tip;


    /**
     * Parser
     **/
    private static OrderReportItem parseRow(JSONArray jArray) {

        // Rows that are null or have fewer than six entries are rejected; any extra entries are
        // ignored.
        if (jArray != null && jArray.length() >= 6) {
            OrderReportItem item = new OrderReportItem();
            // Numeric slots that are missing or not numbers fall back to -1. Missing text slots
            // pass an empty string on to DateUtils and CurrencyUtils.
            item.orderID = jArray.optLong(0, -1);
            item.orderTypeID = jArray.optInt(1, -1);
            item.paymentTypeID = jArray.optInt(2, -1);
            item.orderDate = DateUtils.parseIsoDateTime(jArray.optString(3, ""));
            item.total = CurrencyUtils.parseMoney(jArray.optString(4, ""));
            item.tip = CurrencyUtils.parseMoney(jArray.optString(5, ""));
            return item;
        }
        return null;
    }

    public static ArrayList<OrderReportItem> parseList(JSONArray jArray) {
        // Always returns a list, which is empty for a null array. Entries that are not arrays come
        // back from optJSONArray as null and are dropped, so the result can be shorter than the
        // input.
        ArrayList<OrderReportItem> orders = new ArrayList<>();
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                OrderReportItem orderReportItem = parseRow(jArray.optJSONArray(i));
                if (orderReportItem != null) {
                    orders.add(orderReportItem);
                }
            }
        }
        return orders;
    }


    public Date getOrderDate() {
        return orderDate;
    }

    public long getOrderID() {
        return orderID;
    }

    public int getOrderTypeID() {
        return orderTypeID;
    }

    public int getPaymentTypeID() {
        return paymentTypeID;
    }

    public BigDecimal getTip() {
        return tip;
    }


    public BigDecimal getTotal() {
        return total;
    }

    private OrderReportItem() {
    }
}
