/*
 * Shows a conversation detail page in the web view inherited from WebViewActivity. The URL comes
 * from an intent extra that onCreate reads and validates. The base class is left to call
 * loadContent, getTitleText and isProgressEnabled, which supply the URL, the inbox title and a
 * progress display.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import app.util.StringUtils;

public class ConversationDetailsWebViewActivity extends WebViewActivity {

    private String url;

    public static void start(BaseActivity baseActivity, String url) {
        try {
            Intent intent = new Intent(baseActivity, ConversationDetailsWebViewActivity.class);
            intent.putExtra("ConversationDetailsWebViewActivity_URL", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            baseActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadContent() {
        try {
            // The URL is loaded into the inherited webView field. Loading errors are printed and
            // ignored.
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return StringUtils.getStringResource(this, R.string.dashboard_inbox);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("ConversationDetailsWebViewActivity_URL");
        // A null, empty or whitespace-only URL logs an error and finishes the screen.
        if (url == null || url.trim().length() == 0) {
            logMessage(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }
    }

    @Override
    protected boolean isProgressEnabled() {
        return true;
    }
}
