/*
 * Turns a JSON array of report pages into ReportDetail objects. fromJsonArray walks the array and
 * hands each entry to fromJson, which copies five string fields. The constructor is private, so
 * these factories are the only way to get an instance, and the getters only read the fields back.
 */
package app.report;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * One page of a downloaded POS report, given as HTML and/or an image URL.
 */
public class ReportDetail implements Serializable {

    private String identifier;
    private String title;
    private String subtitle;
    private String imageUrl;
    private String html;

    /**
     * Private, so that every instance comes from fromJson with its fields filled from one JSON
     * object.
     */
    private ReportDetail() {
    }

    /**
     * A null object gives null. optJSONObject gives null for entries that are not objects, so this
     * is how fromJsonArray drops them.
     */
    private static ReportDetail fromJson(JSONObject json) {
        if (json != null) {
            ReportDetail detail = new ReportDetail();
            detail.identifier = JsonUtils.optString(json, "Identifier");
            detail.title = JsonUtils.optString(json, "Title");
            detail.subtitle = JsonUtils.optString(json, "Subtitle");
            detail.imageUrl = JsonUtils.optString(json, "ImageUrl");
            // Html and ImageUrl are read separately, so a page may carry either one or both.
            detail.html = JsonUtils.optString(json, "Html");
            return detail;
        } else {
            return null;
        }
    }

    /**
     * Server order is kept. Non-object entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<ReportDetail> fromJsonArray(JSONArray array) {
        ArrayList<ReportDetail> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ReportDetail detail = fromJson(array.optJSONObject(i));
                if (detail != null) {
                    result.add(detail);
                }
            }
        }
        return result;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHtml() {
        return html;
    }
}
