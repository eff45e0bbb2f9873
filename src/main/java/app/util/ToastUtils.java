package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/**
 * Toasts from any context. A null context or message shows nothing.
 */
public class ToastUtils {

    private static void toast(Context context, String message, int duration) {
        if (context == null || message == null)
            return;
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showAppToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    /** A warning stays up longer so it can be read. */
    public static void showWarning(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Shown only when the app is built debuggable.
     */
    public static void showDebugToast(Context context, String message) {
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            toast(context, message, Toast.LENGTH_SHORT);
    }
}
