/*
 * Turns the server's order feedback list into read-only objects that expose their values through
 * getters. fromJsonArray passes each element through optJSONObject to fromJson. A non-object
 * element becomes null there, so fromJson returns null and the loop drops it. Nothing changes a
 * field after parsing.
 */
package app.feedback;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * A customer's review of one order. Date and time come as display text from the server.
 */
public class OrderFeedbackItem implements Serializable {

    private long orderID;
    private String userName;
    private String phoneNumber;
    private int rating;
    private String note;
    private String date;
    private String time;
    private String source;

    /**
     * Private, so the only instances come from fromJson through fromJsonArray, and each has all
     * eight fields read from JSON.
     */
    private OrderFeedbackItem() {
    }

    /**
     * Returns null only when the element was not a JSON object. Otherwise every key is read, with
     * defaults filling the missing ones.
     */
    private static OrderFeedbackItem fromJson(JSONObject json) {
        if (json != null) {
            OrderFeedbackItem item = new OrderFeedbackItem();
            // -1 marks a missing OrderID; a missing rating is 0, which hides the stars.
            item.orderID = json.optLong("OrderID", -1);
            item.userName = JsonUtils.optString(json, "UserName");
            item.phoneNumber = JsonUtils.optString(json, "PhoneNumber");
            item.rating = json.optInt("Rating", 0);
            item.note = JsonUtils.optString(json, "Note");
            item.date = JsonUtils.optString(json, "FeedbackDate");
            item.time = JsonUtils.optString(json, "FeedbackTime");
            item.source = JsonUtils.optString(json, "Source");
            // A partly empty record is still returned, so the list may hold entries with orderID
            // -1.
            return item;
        } else {
            return null;
        }
    }

    /**
     * Server order is kept. Non-object entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<OrderFeedbackItem> fromJsonArray(JSONArray array) {
        ArrayList<OrderFeedbackItem> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                OrderFeedbackItem item = fromJson(array.optJSONObject(i));
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Returns -1 when the server sent no OrderID, so callers should not treat the value as a real
     * order.
     */
    public long getOrderId() {
        return orderID;
    }

    public int getRating() {
        return rating;
    }

    public String getSource() {
        return source;
    }

    public String getNote() {
        return note;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
