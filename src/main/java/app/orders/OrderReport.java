/*
 * Builds an order report by handing the "DataList" array to OrderReportItem.parseList and the
 * "ReportSummaryInfo" object to OrderReportSummary.parse. Because the constructor is private,
 * parse is the only way to create a report.
 */
package app.orders;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class OrderReport implements Serializable {

    private static final String TAG = OrderReport.class.getSimpleName();

    private ArrayList<OrderReportItem> singleOrderReportList;
    private OrderReportSummary orderReportSummary;

    /**
     * Parser
     **/
    public static OrderReport parse(JSONObject jObj) {
        // A null input yields null. A missing DataList gives an empty list, while a missing
        // summary object is stored as null.
        if (jObj != null) {
            OrderReport orderReport = new OrderReport();
            orderReport.singleOrderReportList = OrderReportItem.parseList(jObj.optJSONArray("DataList"));
            orderReport.orderReportSummary = OrderReportSummary.parse(jObj.optJSONObject("ReportSummaryInfo"));
            return orderReport;
        }
        return null;
    }


    public OrderReportSummary getOrderReportSummary() {
        return orderReportSummary;
    }

    public ArrayList<OrderReportItem> getSingleOrderReportList() {
        return singleOrderReportList;
    }

    private OrderReport() {
    }
}
