package app.report;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * Summary of one POS report type: its title and the options it can be generated with.
 */
public class HeaderItem implements Serializable {

    private String title;
    private ArrayList<PosReportItem> reportOptions;

    private HeaderItem() {
    }

    private static HeaderItem fromJson(JSONObject json) {
        if (json != null) {
            HeaderItem item = new HeaderItem();
            item.title = JsonUtils.optString(json, "Title");
            item.reportOptions = PosReportItem.fromJsonArray(json.optJSONArray("ReportOptionList"));
            return item;
        } else {
            return null;
        }
    }

    /**
     * Server order is kept. Non-object entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<HeaderItem> fromJsonArray(JSONArray array) {
        ArrayList<HeaderItem> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                HeaderItem item = fromJson(array.optJSONObject(i));
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<PosReportItem> getReportOptions() {
        return reportOptions;
    }

    public ArrayList<PosReportItem> getItems() {
        return reportOptions;
    }
}
