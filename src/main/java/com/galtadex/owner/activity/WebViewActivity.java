/*
 * Base screen for web content: subclasses give the title, decide whether the loading overlay is
 * used, and load content in loadContent, which runs on every onStart. onCreate sets up a
 * JavaScript-enabled, zoomable, transparent WebView whose client fades a progress overlay in when
 * a page starts and out when it finishes or fails, and sends mailto links to an email chooser.
 * progressHiding and hideProgressRunnable work together: a fade-out sets the flag and schedules
 * the runnable 300 ms later to hide the view, and a page start in that window cancels the runnable
 * and fades the overlay back in.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.WebViewProgress;

import app.util.KeyboardUtils;
import app.util.StringUtils;

public abstract class WebViewActivity extends BaseActivity
{
    protected WebView webView;
    private WebViewProgress progressView;
    /**
     * True from the start of a fade-out until hideProgressRunnable sets the view to GONE.
     */
    private boolean progressHiding;

    // Hide the view once the fade-out has finished
    private final Runnable hideProgressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            progressHiding = false;
            progressView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        webView = (WebView) findViewById(R.id.webView);
        progressView = (WebViewProgress) findViewById(R.id.webViewProgress);

        setActionBarTitle(getTitleText());
        progressView.setMessage(StringUtils.getStringResource(this, R.string.loading));
        // The overlay starts transparent and hidden, so the first fade-in begins from nothing.
        KeyboardUtils.setViewAlpha(progressView, 0.0f);
        progressView.setVisibility(View.GONE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                setProgressVisible(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                setProgressVisible(true);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                setProgressVisible(false);
                // The alert carries only a title; its message is left empty.
                showAlert(StringUtils.getStringResource(WebViewActivity.this, R.string.couldnt_load_this_page), "");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true stops the WebView from loading mailto links itself; all other
                // URLs load normally.
                return handleMailtoUrl(view, url);
            }

        });

        // Subclass hook that runs after setup and before the first loadContent, since onStart
        // follows onCreate.
        onWebViewReady(webView);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (webView != null)
        {
            // The anonymous client refers to this activity, so detaching it keeps late page events
            // from reaching a destroyed screen.
            webView.setWebViewClient(null);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Because this runs on every start, coming back to the screen loads the content again.
        loadContent();
    }

    protected boolean handleMailtoUrl(WebView view, String url)
    {
        if (url != null && url.startsWith("mailto:") == true)
        {
            try
            {
                // If opening the chooser throws, the error is only logged and the link still
                // counts as handled.
                startActivity(Intent.createChooser(new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url)), "Send an Email"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return true;
        }

        return false;
    }

    /**
     * Empty by default; subclasses override it to adjust the WebView further.
     */
    protected void onWebViewReady(WebView webView)
    {
    }

    protected abstract void loadContent();
    protected abstract boolean isProgressEnabled();
    protected abstract String getTitleText();

    private void setProgressVisible(boolean visible)
    {
        // Subclasses that turn the overlay off get no fades at all.
        if (isProgressEnabled() == false)
        {
            return;
        }

        if (visible)
        {
            // The overlay fades in when it is hidden or still fading out; if it is already fully
            // shown, nothing changes.
            if (progressView.getVisibility() == View.GONE || progressHiding)
            {
                // Cancels a pending hide so it cannot set the overlay to GONE in the middle of
                // this fade-in.
                webView.removeCallbacks(hideProgressRunnable);
                progressHiding = false;
                progressView.setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
                // setFillAfter keeps the final alpha once the animation ends.
                animation.setFillAfter(true);
                progressView.startAnimation(animation);
            }
        }
        else
        {
            if (progressView.getVisibility() == View.VISIBLE)
            {
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(300);
                animation.setFillAfter(true);
                progressView.startAnimation(animation);

                // Hide the view once the fade-out has finished
                progressHiding = true;
                // The delay equals the 300 ms animation, so the view is set to GONE just as it
                // becomes fully transparent.
                webView.postDelayed(hideProgressRunnable, 300);
            }
        }
    }
}
