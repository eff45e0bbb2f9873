package screens;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BaseActivity;

import java.util.Locale;

import app.checkout.SessionInfo;

/**
 * The app's usage events and screen views, written to the app's log with the logged-in store and
 * user they belong to. No outside service receives them.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /** "store/user" of the logged-in account, "-" when logged out. */
    private static String accountLabel = "-";

    /** Screen shown by the activity in front and when it started, for its view duration. */
    private static String currentScreen = null;
    private static long screenStartMillis = 0;

    public static void initialize(App app) {
        reset();
    }

    public static void onLogin() {
        SessionInfo account = App.getInstance().account;
        if (account != null && account.getRestaurant() != null && account.getUser() != null)
            accountLabel = account.getRestaurant().getBusinessEntityID() + "/" + account.getUser().getId();
    }

    /** On logout. */
    public static void reset() {
        accountLabel = "-";
        currentScreen = null;
    }

    private static void write(String line) {
        Log.i(TAG, String.format(Locale.US, "[%s] %s", accountLabel, line));
    }

    public static void logEvent(Context context, String event, String screen) {
        write(String.format(Locale.US, "event=%s screen=%s", event, screen));
    }

    public static void logEvent(Context context, String event, String screen, long orderId) {
        write(String.format(Locale.US, "event=%s screen=%s order=%d", event, screen, orderId));
    }

    /** Events of the print setup, by category, action and label. */
    public static void logEvent(String category, String action, String label) {
        write(String.format(Locale.US, "event=%s/%s label=%s", category, action, label));
    }

    public static void logReviewEvent(Context context, String event, String screen, long orderId, int rating, String source) {
        write(String.format(Locale.US, "event=%s screen=%s order=%d rating=%d source=%s", event, screen, orderId, rating, source));
    }

    public static void logScreenView(Context context, String screen) {
        write("screen_view=" + screen);
    }

    public static void logScreen(Activity activity, String event, String screen) {
        write(String.format(Locale.US, "event=%s screen_view=%s", event, screen));
    }

    /**
     * The activity's screen comes to the front.
     */
    public static void trackScreen(BaseActivity activity, String screen) {
        currentScreen = screen;
        screenStartMillis = System.currentTimeMillis();
        logScreenView(activity, screen);
    }

    /**
     * The activity stops; the time its screen was shown is logged.
     */
    public static void untrackScreen(BaseActivity activity) {
        if (currentScreen == null)
            return;
        write(String.format(Locale.US, "screen_time=%s seconds=%d", currentScreen, (System.currentTimeMillis() - screenStartMillis) / 1000));
        currentScreen = null;
    }
}
