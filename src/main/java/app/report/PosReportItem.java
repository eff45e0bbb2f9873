package app.report;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * One option of a POS report type: the report to create and the kind of period it asks for
 * (1 none, 2 one date, 3 a date range).
 */
public class PosReportItem implements Serializable {

    private int reportTypeID;
    private int parameterTypeID;
    private String label;

    private PosReportItem() {
    }

    private static PosReportItem fromJson(JSONObject json) {
        if (json != null) {
            PosReportItem item = new PosReportItem();
            item.reportTypeID = json.optInt("ReportTypeID", -1);
            item.parameterTypeID = json.optInt("ParameterTypeID", -1);
            item.label = JsonUtils.optString(json, "Label");
            return item;
        } else {
            return null;
        }
    }

    /**
     * Non-object entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<PosReportItem> fromJsonArray(JSONArray array) {
        ArrayList<PosReportItem> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                PosReportItem item = fromJson(array.optJSONObject(i));
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public int getId() {
        return reportTypeID;
    }

    public int getType() {
        return parameterTypeID;
    }

    public String getLabel() {
        return label;
    }

    public int getReportType() {
        return reportTypeID;
    }

    public int getPeriodType() {
        return parameterTypeID;
    }
}
