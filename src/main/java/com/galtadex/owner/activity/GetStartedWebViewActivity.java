package com.galtadex.owner.activity;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.util.StringUtils;

/**
 * Shows the sign-up web page for a new restaurant. Its address is the owner app URL from the
 * general settings that the splash screen loads before login.
 */
public class GetStartedWebViewActivity extends WebViewActivity {

    @Override protected void loadContent() {
        try {
            webView.loadUrl(App.getInstance().session.getOwnerAppLoginUrl());
        }
        catch (Exception e) {
            e.printStackTrace();

            showAlert(null, StringUtils.getStringResource(GetStartedWebViewActivity.this,
                                                    R.string.couldnt_load_this_page));
        }
    }

    @Override protected String getTitleText() {
        return StringUtils.getStringResource(this, R.string.screen_get_started);
    }

    @Override protected boolean isProgressEnabled() {
        return true;
    }
}
