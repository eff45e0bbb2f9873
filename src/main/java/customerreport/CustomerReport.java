/*
 * Parses a report object into its customer rows, read from "DataList" through Customer.parseList,
 * and its summary, read from "ReportSummaryInfo" through ReportSummary.parse.
 */
package customerreport;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class CustomerReport implements Serializable {
    private static final String TAG = CustomerReport.class.getSimpleName();

    private ArrayList<Customer> singleCustomerReportList;
    private ReportSummary customerReportSummary;

    public static CustomerReport parse(JSONObject obj) {
        // A null input gives no report at all.
        if (obj != null) {
            CustomerReport result = new CustomerReport();
            // A missing "DataList" still gives an empty list, but a missing summary object leaves
            // customerReportSummary null.
            result.singleCustomerReportList = Customer.parseList(obj.optJSONArray("DataList"));
            result.customerReportSummary = ReportSummary.parse(obj.optJSONObject("ReportSummaryInfo"));
            return result;
        }
        return null;
    }

    public ReportSummary getCustomerReportSummary() {
        return customerReportSummary;
    }

    public ArrayList<Customer> getSingleCustomerReportList() {
        return singleCustomerReportList;
    }

    private CustomerReport() {
    }
}
