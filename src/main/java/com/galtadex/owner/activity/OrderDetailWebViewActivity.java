/*
 * Opens an order's detail page in a web view. start puts the url into the "WebViewURL" extra, and
 * onCreate reads it back. onCreate finishes the screen with an error toast when the url is missing
 * or blank. onNewIntent replaces the url when an existing instance is reused, and loadContent, an
 * override of the base WebViewActivity hook, loads whatever url holds.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import app.util.StringUtils;

public class OrderDetailWebViewActivity extends WebViewActivity {

    /**
     * Any failure to start the activity is only printed, and the caller gets no signal.
     */
    public static void start(BaseActivity sourceActivity, String orderUrl) {
        try {
            Intent orderDetailsWebViewIntent = new Intent(sourceActivity, OrderDetailWebViewActivity.class);
            orderDetailsWebViewIntent.putExtra("WebViewURL", orderUrl);
            // CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of stacking
            // another. It reads the url from the new intent in onNewIntent.
            orderDetailsWebViewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            sourceActivity.startActivity(orderDetailsWebViewIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String url;

    @Override
    protected void loadContent() {
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getStringResource(this, R.string.screen_order_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("WebViewURL");
        }

        // Blank includes whitespace only, so a url of "   " ends the screen the same way a missing
        // extra does.
        if (url == null || url.trim().length() == 0) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            this.finish();
            return;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // onStart, which follows, loads it.
        url = intent.getStringExtra("WebViewURL");
    }

    @Override
    protected boolean isProgressEnabled() {
        // Turns on the base class's progress display for this page.
        return true;
    }
}
