/*
 * Loads a billing-details page in the inherited web view. start puts the URL into the intent extra
 * "WebViewURL". onCreate, or onNewIntent when an instance is reused, reads it into webViewUrl, and
 * loadContent passes that field to the web view. A missing or blank URL at creation shows an error
 * toast and closes the screen.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;

import app.util.StringUtils;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

public class PaymentDetailWebViewActivity extends WebViewActivity {
    private String webViewUrl;

    /**
     * Launch errors are caught and printed, so the caller gets no signal when the activity fails
     * to start.
     */
    public static void start(BaseActivity host, String webViewUrl) {
        try {
            Intent intent = new Intent(host, PaymentDetailWebViewActivity.class);
            intent.putExtra("WebViewURL", webViewUrl);
            // With these flags, an instance already on top of the task is reused and gets the
            // intent through onNewIntent rather than onCreate; onNewIntent reads the URL again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            host.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadContent() {
        try {
            // Loads whatever the field holds at call time, so onCreate or onNewIntent must have
            // set it first.
            webView.loadUrl(webViewUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getStringResource(this, R.string.screen_billing_details);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // onStart, which follows, loads it.
        webViewUrl = intent.getStringExtra("WebViewURL");
    }

    @Override
    protected boolean isProgressEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webViewUrl = extras.getString("WebViewURL");
        }
        // validate
        if (webViewUrl == null || webViewUrl.trim().length() == 0) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
        }
    }
}
