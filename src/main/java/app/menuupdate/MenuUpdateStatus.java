package app.menuupdate;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

import app.util.DateUtils;
import app.util.JsonUtils;

/**
 * State of the store's menu prescreen: whether a new menu may be uploaded or an update requested,
 * and the last submission's notes, status (1 unknown, 2 completed, 3 pending, 4 rejected) and
 * date.
 */
public class MenuUpdateStatus implements Serializable {

    private boolean allowSubmit;
    private boolean canRequestUpdate;
    private int status;
    private String ownerNote;
    private String supportNote;
    private Date date;

    private MenuUpdateStatus() {
    }

    /**
     * Returns null for null input. Missing flags are false, a missing status is 1 (unknown) and a
     * missing date is null.
     */
    public static MenuUpdateStatus fromJson(JSONObject json) {
        if (json != null) {
            MenuUpdateStatus status = new MenuUpdateStatus();
            status.allowSubmit = json.optBoolean("AllowSubmit", false);
            status.canRequestUpdate = json.optBoolean("CanRequestUpdate", false);
            status.status = json.optInt("PrescreenStatusID", 1);
            status.ownerNote = JsonUtils.optString(json, "OwnerNote");
            status.supportNote = JsonUtils.optString(json, "SupportNote");
            status.date = DateUtils.parseIsoDateTime(JsonUtils.optString(json, "SubmitDateTime"));
            return status;
        } else {
            return null;
        }
    }

    public boolean isVisible() {
        return allowSubmit;
    }

    public boolean canRequestUpdate() {
        return canRequestUpdate;
    }

    public String getOwnerNote() {
        return ownerNote;
    }

    public String getSupportNote() {
        return supportNote;
    }

    public int getStatus() {
        return status;
    }

    public Date getDate() {
        return date;
    }
}
