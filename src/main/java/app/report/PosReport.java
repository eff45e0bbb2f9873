package app.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

/**
 * One requested POS report. Status codes: 1 pending, 2 ready, 3 POS not online, 4 failed.
 */
public class PosReport implements Serializable {

    private int posReportRequestID;
    private String title;
    private String subtitle;
    private Date date;
    private int status;

    private PosReport() {
    }

    private static PosReport fromJson(JSONObject json) {
        if (json != null) {
            PosReport report = new PosReport();
            report.posReportRequestID = json.optInt("PosReportRequestID", -1);
            report.title = JsonUtils.optString(json, "Title");
            report.subtitle = JsonUtils.optString(json, "Subtitle");
            report.status = json.optInt("StatusID", -1);
            // A missing or unparsable date leaves it null; the report is still kept.
            report.date = DateUtils.parseIsoDateTime(JsonUtils.optString(json, "RequestDateTime"));
            return report;
        } else {
            return null;
        }
    }

    /**
     * Server order is kept. Non-object entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<PosReport> fromJsonArray(JSONArray array) {
        ArrayList<PosReport> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                PosReport report = fromJson(array.optJSONObject(i));
                if (report != null) {
                    result.add(report);
                }
            }
        }
        return result;
    }

    public int getId() {
        return posReportRequestID;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Date getDate() {
        return date;
    }
}
