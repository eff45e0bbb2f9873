/*
 * Parses a share configuration JSON object into three ShareVariant entries, each read from its own
 * keyed sub-object and holding a link, an image link, a title and a message. Only the default
 * variant is exposed, and its getShareText builds the text that gets shared.
 */
package app.marketing;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.JsonUtils;

public class ShareConfig implements Serializable {

    @SuppressWarnings("unused")
    private static final String TAG = ShareConfig.class.getSimpleName();

    public static class ShareVariant implements Serializable {

        private String url;
        private String imageUrl;
        private String title;
        private String message;

        /**
         * Returns null for null input, so a missing sub-object leaves that variant null.
         */
        public static ShareVariant fromJson(@Nullable  JSONObject jsonObject) {
            if (jsonObject != null) {
                ShareVariant shareVariant = new ShareVariant();
                shareVariant.url = JsonUtils.optString(jsonObject,"Url");
                shareVariant.imageUrl = JsonUtils.optString(jsonObject,"ImageUrl");
                shareVariant.title = JsonUtils.optString(jsonObject,"Title");
                shareVariant.message = JsonUtils.optString(jsonObject,"Message");

                return shareVariant;
            }

            return null;
        }

        private ShareVariant() {
        }

        /**
         * Puts the trimmed title on its own line, then the trimmed url; blank parts are skipped,
         * and the final trim drops the newline when only a title exists. Title " Sale " with url
         * "x" gives "Sale\nx", and both blank gives an empty string. The message and image link
         * are not used.
         */
        public String getShareText() {
            StringBuilder textToShare = new StringBuilder();
            if (title != null && title.trim().length() > 0) {
                textToShare.append(title.trim()).append("\n");
            }
            if (url != null && url.trim().length() > 0) {
                textToShare.append(url.trim());
            }
            return textToShare.toString().trim();
        }
    }

    private ShareVariant shareVariantFacebook;
    private ShareVariant shareVariantWeChat;
    private ShareVariant shareVariantDefault;

    /**
     * Null input gives null. Each variant is parsed independently, so any of them may be null
     * while the config itself is not.
     */
    public static ShareConfig fromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            ShareConfig shareConfig = new ShareConfig();
            shareConfig.shareVariantFacebook = ShareVariant.fromJson(jsonObject.optJSONObject("Facebook"));
            shareConfig.shareVariantWeChat = ShareVariant.fromJson(jsonObject.optJSONObject("WeChat"));
            shareConfig.shareVariantDefault = ShareVariant.fromJson(jsonObject.optJSONObject("Default"));

            return shareConfig;
        }

        return null;
    }

    private ShareConfig() {
    }

    public ShareVariant getDefaultVariant() {
        return shareVariantDefault;
    }


}
