/*
 * Base for API callbacks. It holds the view that progress and dialogs go to, and wraps every
 * delivery in handleResponse, which writes diagnostic log lines before passing the reply to the
 * subclass's onResponse. CallExecutor calls handleResponse on the main thread once per finished
 * call. Because handleResponse is final, logging always happens before dispatch.
 */
package app.net;

import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.core.BaseActivity;

import java.util.Locale;

import app.style2.BaseFragment;
import app.style2.NetworkState;

import org.json.JSONObject;

import screens.AppLog;
import screens.ScreenNameResolver;
import net.ApiView;

public abstract class ResponseHandler {
    private ApiView view;

    public ResponseHandler(ApiView view) {
        this.view = view;
    }

    public ApiView getView() {
        return view;
    }

    abstract public void onResponse(JSONObject json, int returnValue, String message, BmCall<ResponseHandler> originalCall);

    /**
     * Example: a URL ending in "?op=GetSettings" with reply 5 and message "Denied" logs
     * "GetSettings [5] Denied".
     */
    public final void handleResponse(JSONObject json, int returnValue, String message, BmCall<ResponseHandler> originalCall) {
        // 仅当不是正常及网络错误情况下，记录出错 API 名称和返回值及错误信息
        if (!(returnValue == 1 || returnValue == -1) && originalCall != null) {
            try {
                String url = originalCall.getUrl();
                if (url != null) {
                    String[] parts = url.split("=");
                    // Splitting on "=" must give exactly two parts, so a URL with no '=', or with
                    // more than one, is not logged.
                    if (parts.length == 2) {
                        AppLog.logError(String.format(Locale.US, "%s [%d] %s", parts[1], returnValue, message));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 当出现网络错误时，记录异常发生时的网络状态
        try {
            // For -1, the warning names the API, the current screen and the connection type, as in
            // "GetSettings - <screen> - Wifi". "?" marks a drawer activity with no current
            // fragment, or a connected network that is neither Wifi nor mobile.
            if (returnValue == -1 && originalCall != null && originalCall.getCallback() != null && originalCall.getCallback().getView() != null) {
                String url = originalCall.getUrl();
                if (url != null) {
                    String[] parts = url.split("=");
                    if (parts.length == 2) {
                        ApiView view = originalCall.getCallback().getView();
                        if (view instanceof BaseActivity) {
                            String screenName = "?";
                            BaseActivity activity = (BaseActivity) view;
                            // Inside the drawer activity, the current fragment, not the activity,
                            // supplies the screen name.
                            if (activity instanceof HomeDrawerBaseActivity) {
                                BaseFragment currentFragment = ((HomeDrawerBaseActivity) activity).getCurrentFragment();
                                if (currentFragment != null)
                                    screenName = ScreenNameResolver.getScreenName(currentFragment.getClass());
                            } else
                                screenName = ScreenNameResolver.getScreenName(activity.getClass());
                            String networkState = "?";
                            if (NetworkState.isConnected()) {
                                if (NetworkState.isWifi())
                                    networkState = "Wifi";
                                else if (NetworkState.isMobile())
                                    networkState = "Mobile data";
                            } else
                                networkState = "Disconnected";
                            AppLog.logWarning(String.format(Locale.US, "%s - %s - %s", parts[1], screenName, networkState));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached even when logging throws, because each logging block catches its
        // own exceptions.
        onResponse(json, returnValue, message, originalCall);
    }
}
