/*
 * Holds five web addresses read from one JSON object: home, learn more, view demos, pricing and
 * features. The constructor is private, so fromJson is the only way to create one, and it returns
 * null for null input. Each value is stored as JsonUtils.optString returns it, with no further
 * checks.
 */
package app.marketing;

import java.io.Serializable;

import app.util.JsonUtils;

import org.json.JSONObject;

public class UrlSet implements Serializable {

    private static final String TAG = UrlSet.class.getSimpleName();

    /*===================================================================================================================================
     * SERIALIZATION
     *===================================================================================================================================*/
    public static UrlSet fromJson(JSONObject json) {

        UrlSet item = null;
        if (json != null) {
            item = new UrlSet();
            // JSONObject matches keys exactly and with case, so each literal here must match the
            // incoming JSON key character for character.
            item.homeURL = JsonUtils.optString(json, "HomeUrl");
            item.learnMoreURL = JsonUtils.optString(json, "LearnMoreUrl");
            item.viewDemosURL = JsonUtils.optString(json, "ViewDemoesUrl");
            item.pricingURL = JsonUtils.optString(json, "PricingUrl");
            item.featuresURL = JsonUtils.optString(json, "FeaturesUrl");
        }

        return item;
    }

    /*===================================================================================================================================
     * MEMBERS
     *===================================================================================================================================*/
    private String homeURL;

    private String learnMoreURL;

    private String viewDemosURL;

    private String pricingURL;

    private String featuresURL;

    private UrlSet() {
    }

    /*===================================================================================================================================
     * GETTERS
     *===================================================================================================================================*/
    public String getFeaturesURL() {
        return featuresURL;
    }

    public String getHomeURL() {
        return homeURL;
    }

    public String getLearnMoreURL() {
        return learnMoreURL;
    }

    public String getPricingURL() {
        return pricingURL;
    }

    public String getViewDemosURL() {
        return viewDemosURL;
    }

}
