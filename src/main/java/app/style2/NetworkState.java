/*
 * Reads the active network through the system ConnectivityManager on each call and caches nothing.
 * Every check is false when the service or an active network is missing.
 */
package app.style2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtadex.owner.core.App;

/**
 * The device's active network connection.
 */
public class NetworkState {

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork() {
        // Taken from the application instance, so these checks work without an activity.
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** Connected over wifi. */
    @SuppressWarnings("deprecation")
    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // A connected network of another type, such as ethernet, makes both isWifi and isMobile
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Connected over mobile data. */
    @SuppressWarnings("deprecation")
    public static boolean isMobile() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
