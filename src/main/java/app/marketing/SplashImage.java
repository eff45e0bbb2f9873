/*
 * Parses a JSON array of splash image entries, each with a display interval and a Base64-encoded
 * image, and decodes an entry's image into a Bitmap only when asked.
 */
package app.marketing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonUtils;

public class SplashImage implements Serializable {

    @SuppressWarnings("unused")
    private static final String TAG = SplashImage.class.getSimpleName();

    private long showIntervalMillis;
    private String secureImageString;

    @Nullable
    private static SplashImage fromJson(@Nullable JSONObject json) {
        if (json != null) {
            SplashImage splashImage = new SplashImage();
            // ShowInterval falls back to 5000 milliseconds when it is missing or not a number.
            splashImage.showIntervalMillis = json.optLong("ShowInterval", 5000);
            splashImage.secureImageString = JsonUtils.optString(json, "SecureImage");

            return splashImage;
        }

        return null;
    }

    @NonNull
    public static ArrayList<SplashImage> listFromJson(@Nullable JSONArray jsonArray) {
        ArrayList<SplashImage> splashImageList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                SplashImage splashImage = fromJson(jsonArray.optJSONObject(i));
                if (splashImage != null) {
                    splashImageList.add(splashImage);
                }
            }
        }

        return splashImageList;
    }

    private SplashImage() {
    }

    public long getShowIntervalMillis() {
        return showIntervalMillis;
    }

    @Nullable
    public Bitmap decodeSecureImage() {
        try {
            if (secureImageString != null && secureImageString.trim().length() > 0) {
                byte[] imageBytes = Base64.decode(secureImageString, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, new BitmapFactory.Options());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
