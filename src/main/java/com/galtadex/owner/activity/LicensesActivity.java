/*
 * Displays a license HTML page bundled in the app assets, using the WebView supplied by
 * WebViewActivity. It gives the page margins, turns off the progress indicator, and sends taps on
 * links out to other apps.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.galtadex.owner.R;

import app.util.DeviceInfo;
import app.util.StringUtils;

public class LicensesActivity extends WebViewActivity {

    /**
     * If loading fails, the exception is printed and the user sees a "couldn't load" alert with no
     * title.
     */
    @Override protected void loadContent() {
        try {
            webView.loadUrl(
                "file:///android_asset/bm-owner-android-licenses.html");
        }
        catch (Exception e) {
            e.printStackTrace();

            showAlert(null, StringUtils.getStringResource(LicensesActivity.this,
                                                    R.string.couldnt_load_this_page));
        }
    }

    @Override protected String getTitleText() {
        return StringUtils.getStringResource(this, R.string.screen_licenses);
    }

    @Override protected boolean handleMailtoUrl(WebView view, String url) {
        if (url != null) {

            try {
                if (url.startsWith("mailto:")) {
                    return super.handleMailtoUrl(view, url);
                }
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    url = "http://" + url;
                }

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(Intent.createChooser(i, "Choose browser"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        return false;
    }

    @Override protected void onWebViewReady(WebView wv) {
        try {
            wv.getSettings().setDefaultTextEncodingName("utf-8");

            // Fallback of 10 density-scaled pixels, kept if looking up the dimension resource
            // throws.
            int padding = DeviceInfo.scaleByDensity(10);
            try {
                padding = getResources().getDimensionPixelSize(R.dimen.default_padding);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The cast requires the WebView's layout params to be RelativeLayout params. Otherwise
            // the outer catch prints the error and no margins are set.
            ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) wv.getLayoutParams();
            lp.setMargins(padding, padding, padding, padding);
            wv.setLayoutParams(lp);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected boolean isProgressEnabled() {
        return false;
    }
}
