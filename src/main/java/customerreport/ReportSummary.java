/*
 * Reads customer and order counts from a summary JSON object, and returns null when the object
 * itself is null.
 */
package customerreport;

import java.io.Serializable;

import org.json.JSONObject;

public class ReportSummary implements Serializable {
    private static final String TAG = ReportSummary.class.getSimpleName();

    private int customerCount;
    private int orderCount;

    public static ReportSummary parse(JSONObject obj) {
        if (obj != null) {
            ReportSummary result = new ReportSummary();
            // Absent or non-numeric counts become -1, so a missing count stays distinct from a
            // real zero.
            result.customerCount = obj.optInt("CustomerCount", -1);
            result.orderCount = obj.optInt("OrderCount", -1);
            return result;
        }
        return null;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    private ReportSummary() {
    }

}
