/*
 * Parses app settings from one JSON object: a list of state names, a cuisine list, and, from a
 * nested GeneralSettings object, two image domains, a login URL and two feature flags. Instances
 * come only from fromJson, since the constructor is private. The static getSupportPhoneNumber
 * reads the current account through App instead and does not use these settings.
 */
package app.marketing;

import com.galtadex.owner.core.App;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import app.util.JsonUtils;

public class GeneralSettings implements Serializable {
    private static final String            TAG = GeneralSettings.class.getSimpleName();

    private              ArrayList<String> stateList;
    private              ArrayList<Cuisine> cuisineList;
    private              String            imageUploadDomain;
    private              String            imageDownloadDomain;
    private              String            ownerAppLoginUrl;

    private              boolean           ownerFeatureAndroidRequestAppReviewEnable;

    private              boolean           ownerFeatureAndroidNewDesignEnable;

    /**
     * Walks account, restaurant and support phone with a null check at each step and uses the
     * phone trimmed, only when something is left after trimming; a phone of only spaces or any
     * missing link gives the fixed default number.
     */
    public static String getSupportPhoneNumber() {
        String supportPhoneNumber = "(555) 555-0100";
        if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null
                && App.getInstance().account.getRestaurant().getCustomerSupportPhone() != null
                && App.getInstance().account.getRestaurant().getCustomerSupportPhone().trim().length() > 0) {
            supportPhoneNumber = App.getInstance().account.getRestaurant().getCustomerSupportPhone().trim();
        }
        return supportPhoneNumber;
    }

    /**
     * Returns null for a null object. stateList is always set, to an empty list when StateList is
     * absent; when the nested GeneralSettings object is absent, domains and URL stay null and both
     * flags stay false.
     */
    public static GeneralSettings fromJson(JSONObject json) {
        if (json != null) {
            GeneralSettings settings  = new GeneralSettings();
            ArrayList<String>      sList     = new ArrayList<>();
            JSONArray              jsonArray = json.optJSONArray("StateList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries for which optString yields null are left out, so the list can be
                    // shorter than the array.
                    String state = jsonArray.optString(i, null);
                    if (state != null) {
                        sList.add(state);
                    }
                }
            }
            settings.stateList = sList;
            settings.cuisineList = Cuisine.listFromJson(json.optJSONArray("CuisineInfoList"));

            JSONObject generalSettings = json.optJSONObject("GeneralSettings");
            if (generalSettings != null) {
                String url = JsonUtils.optString(generalSettings, "ImageUploadDomain");
                if (url != null) {
                    // Passed through stripEnd with "/" before it is stored. The stored field
                    // stays null when the key is absent.
                    url = StringUtils.stripEnd(url, "/");
                    settings.imageUploadDomain = url;
                }
                url = JsonUtils.optString(generalSettings, "ImageDownloadDomain");
                if (url != null) {
                    // The same trimming removes every trailing slash, so "host//" becomes "host"
                    // and a value of only slashes becomes an empty string.
                    url = StringUtils.stripEnd(url, "/");
                    settings.imageDownloadDomain = url;
                }
                // Stored as read, with no slash trimming, unlike the two domains.
                settings.ownerAppLoginUrl = JsonUtils.optString(generalSettings, "OwnerAppLoginUrl");

                // Both flags default to false when their key is missing.
                settings.ownerFeatureAndroidRequestAppReviewEnable = generalSettings.optBoolean(
                        "OwnerFeatureAndroidRequestAppReviewEnable",
                        false);

                settings.ownerFeatureAndroidNewDesignEnable = generalSettings.optBoolean(
                        "OwnerFeatureAndroidNewDesignEnable",
                        false);
            }
            return settings;
        }
        return null;
    }

    public ArrayList<Cuisine> getCuisineList() {
        return cuisineList;
    }

    public String getImageDownloadDomain() {
        return imageDownloadDomain;
    }

    public String getOwnerAppLoginUrl() {
        return ownerAppLoginUrl;
    }

    public boolean isOwnerFeatureAndroidRequestAppReviewEnable() {
        return ownerFeatureAndroidRequestAppReviewEnable;
    }

    private GeneralSettings() {
    }
}
