/*
 * Builds Customer records from a JSON array of row arrays. parseList walks the outer array and
 * parseRow turns each row into a Customer. Any entry that is not an array of at least five cells
 * is skipped.
 */
package customerreport;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;

import app.util.CurrencyUtils;

public class Customer implements Serializable {
    private static final String TAG = Customer.class.getSimpleName();
    private String name;
    private int orderCount;
    private BigDecimal total;
    private long customerID;
    private String phoneNumber;

    // Row layout: [id, name, phone, order count, total]
    private static Customer parseRow(JSONArray row) {
        // A missing row, or one shorter than five cells, yields null so that parseList drops it;
        // for example, [7,"Ann"] gives no customer. Missing cells inside a valid row fall back to
        // -1 or the empty string instead.
        if (row != null && row.length() >= 5) {
            Customer customer = new Customer();
            customer.customerID = row.optLong(0, -1);
            customer.name = row.optString(1, "");
            customer.phoneNumber = row.optString(2, "");
            customer.orderCount = row.optInt(3, -1);
            customer.total = CurrencyUtils.parseMoney(row.optString(4, ""));
            return customer;
        }
        return null;
    }

    public static ArrayList<Customer> parseList(JSONArray customerList) {
        ArrayList<Customer> list = new ArrayList<>();
        if (customerList != null) {
            for (int i = 0; i < customerList.length(); i++) {
                // optJSONArray yields null for entries that are not arrays, and parseRow then
                // rejects them.
                JSONArray row = customerList.optJSONArray(i);
                Customer customer = parseRow(row);
                if (customer != null) {
                    list.add(customer);
                }
            }
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public BigDecimal getTotal() {
        return total;
    }

    private Customer() {
    }
}
