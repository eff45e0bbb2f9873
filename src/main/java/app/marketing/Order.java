/*
 * Read-only order record parsed from a JSON array of positional arrays rather than named objects.
 * listFromJsonArray walks the outer array and passes each inner array to fromJsonArray.
 * fromJsonArray reads fields by index and returns null for rows that are too short or whose order
 * status is filtered out, and those rows are then dropped. Longer rows fill more fields: six
 * elements give the basic order, seven add the status, eleven add customer and timing flags, and
 * thirteen add delivery status. Fields a row does not reach get -1, empty strings or false.
 */
package app.marketing;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import app.util.CurrencyUtils;

import org.json.JSONArray;

public class Order implements Serializable {

    private static final String TAG = Order.class.getSimpleName();

    /*===================================================================================================================================
     * SERIALIZATION
     *===================================================================================================================================*/
    private static Order fromJsonArray(JSONArray array) {

        Order item = null;

        // Rows with fewer than six elements yield null and are skipped by the caller.
        if (array != null && array.length() >= 6) {
            item = new Order();
            // Positions are 0 ID, 1 type, 2 request date, 3 request time, 4 confirm status and 5
            // the total as text. Missing or wrongly typed values fall back to -1 or an empty
            // string.
            item.orderID = array.optLong(0, -1);
            item.orderTypeID = array.optInt(1, -1);
            item.orderRequestDate = array.optString(2, "");
            item.orderRequestTime = array.optInt(3, -1);
            item.confirmStatusTypeID = array.optInt(4, -1);
            item.total = CurrencyUtils.parseMoney(array.optString(5, ""));

            // Worked cases: a 6-element row gets orderStatusID -1 and is kept without any status
            // check. An 8-element row with status 2 is kept with empty customer fields. A
            // 12-element row with status 1 gets customer data, but its delivery fields are -1 and
            // "" because thirteen elements are needed.
            if (array.length() >= 7) {
                item.orderStatusID = array.optInt(6, -1);
                // only order statuses 1 and 2 are kept
                if (!(item.orderStatusID == 1 || item.orderStatusID == 2)) {
                    return null;
                }

                if (array.length() >= 11) {
                    item.customerName = array.optString(7, "");
                    item.phoneNumber = array.optString(8, "");
                    item.isFuture = array.optBoolean(9, false);
                    item.isPast = array.optBoolean(10, false);

                    if (array.length() >= 13) {
                        item.deliveryStatusTypeID = array.optInt(11, -1);
                        item.deliveryStatusMessage = array.optString(12, "");
                    } else {
                        item.deliveryStatusTypeID = -1;
                        item.deliveryStatusMessage = "";
                    }
                } else {
                    item.customerName = "";
                    item.phoneNumber = "";
                    item.isFuture = false;
                    item.isPast = false;
                    item.deliveryStatusTypeID = -1;
                    item.deliveryStatusMessage = "";
                }
            } else {
                item.orderStatusID = -1;
                item.customerName = "";
                item.phoneNumber = "";
                item.isFuture = false;
                item.isPast = false;
                item.deliveryStatusTypeID = -1;
                item.deliveryStatusMessage = "";
            }
        }

        return item;
    }

    public static ArrayList<Order> listFromJsonArray(JSONArray appsArray) {

        ArrayList<Order> data = new ArrayList<Order>();
        if (appsArray != null) {
            for (int i = 0; i < appsArray.length(); i++) {
                // An element that is not an array gives null here, fromJsonArray then returns
                // null, and the element is skipped; the result is never null.
                JSONArray inner = appsArray.optJSONArray(i);
                Order item = fromJsonArray(inner);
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
    private long orderID;

    private int orderTypeID;

    private String orderRequestDate;

    private int orderRequestTime;

    private int confirmStatusTypeID;

    private BigDecimal total;

    private int orderStatusID;

    private String customerName;

    private String phoneNumber;

    private boolean isFuture;

    private boolean isPast;

    private int deliveryStatusTypeID;

    private String deliveryStatusMessage;

    /*===================================================================================================================================
     * GETTERS
     *===================================================================================================================================*/
    public int getConfirmStatusTypeID() {
        return confirmStatusTypeID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeliveryStatusMessage() {
        return deliveryStatusMessage;
    }

    public int getDeliveryStatusTypeID() {
        return deliveryStatusTypeID;
    }


    public long getOrderID() {
        return orderID;
    }


    public String getOrderRequestDate() {
        return orderRequestDate;
    }

    public int getOrderRequestTime() {
        return orderRequestTime;
    }

    public int getOrderStatusID() {
        return orderStatusID;
    }

    public int getOrderTypeID() {
        return orderTypeID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public boolean isFuture() {
        return isFuture;
    }
}
