package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.galtadex.owner.core.App;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Screen metrics and app version of this device, read from the application context.
 */
public class DeviceInfo {

    /**
     * AppTypeID the server knows this owner app by (Android).
     */
    private static final int APP_TYPE_ID = 2;

    private static DisplayMetrics metrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int scaleByDensity(int dp) {
        return Math.round(dp * metrics().density);
    }

    /**
     * sp to pixels, following the user's font scale.
     */
    public static float toScaledPixels(int sp) {
        return sp * metrics().scaledDensity;
    }

    public static int getWidthPixels() {
        return metrics().widthPixels;
    }

    public static int getHeightPixels() {
        return metrics().heightPixels;
    }

    /**
     * A smallest width of 600dp or more counts as a tablet.
     */
    public static boolean isTablet() {
        return App.getInstance().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static int getAppTypeId() {
        return APP_TYPE_ID;
    }

    private static PackageInfo packageInfo() {
        try {
            Context context = App.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "" when the package info can't be read.
     */
    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return (info != null && info.versionName != null) ? info.versionName : "";
    }

    /**
     * 0 when the package info can't be read.
     */
    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    /**
     * The device description sent with login and sales inquiries.
     */
    public static JSONObject buildDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics dm = metrics();
            json.put("AppTypeID", getAppTypeId());
            json.put("AppVersion", getAppVersionName());
            json.put("AppVersionCode", getAppVersionCode());
            json.put("Manufacturer", Build.MANUFACTURER);
            json.put("Model", Build.MODEL);
            json.put("OSVersion", Build.VERSION.RELEASE);
            json.put("SDKVersion", Build.VERSION.SDK_INT);
            json.put("ScreenWidth", dm.widthPixels);
            json.put("ScreenHeight", dm.heightPixels);
            json.put("IsTablet", isTablet());
            json.put("Locale", Locale.getDefault().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
