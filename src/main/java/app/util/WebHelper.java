/*
 * Clears the HTTP client's cookies and logs it, and opens a link in an external app through an
 * ACTION_VIEW intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galtadex.owner.core.BaseActivity;

import app.net.HttpClient;
import app.style2.LogUtil;

public class WebHelper {

    private static final String TAG = "d0";

    public static void clearCookies() {
        HttpClient.clearCookies();
        LogUtil.log(TAG, "*** CLEAR COOKIES ***");
    }

    public static void openUrlInBrowser(Context activity, String link) {
        try {
            Intent browser = new Intent(Intent.ACTION_VIEW);
            // Starts the viewer in its own new task document, kept out of history. Errors, such as
            // no app able to handle the link, are printed and ignored.
            browser.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            browser.setData(Uri.parse(link));
            activity.startActivity(browser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
