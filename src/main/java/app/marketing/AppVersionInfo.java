package app.marketing;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * Version information returned by the service: the version, whether an upgrade is required and where to download it
 */
public class AppVersionInfo implements Serializable {
    private static final String TAG = AppVersionInfo.class.getSimpleName();

    private String version;
    private boolean isUpgradeRequired;
    private String downloadURL;

    private AppVersionInfo() {

    }

    /**
     * Returns null only when json is null. A missing "UpgradeRequired" key reads as no upgrade
     * required.
     */
    public static AppVersionInfo fromJson(JSONObject json) {

        AppVersionInfo result = null;

        if (json != null) {

            result = new AppVersionInfo();
            result.version = JsonUtils.optString(json, "Version");
            result.isUpgradeRequired = json.optBoolean("UpgradeRequired", false);
            result.downloadURL = JsonUtils.optString(json, "DownloadURL");
        }

        return result;
    }

    /**
     * @return string that points to the update app URL
     */
    public String getDownloadUrl() {
        return downloadURL;
    }

    /**
     * @return true if the service reports that an upgrade is required
     */
    public boolean isUpgradeRequired() {
        return isUpgradeRequired;
    }
}
