/*
 * Runs the app's launch screen: it waits until both a language is chosen and a splash timer has
 * fired, then starts a chain of server calls. The chain fetches general settings, checks the
 * system version and upgrade need, finds credentials, logs in, and finally opens the advertisement
 * step or the login screen. languageReady, timerFinished and startupStarted form a gate that lets
 * beginStartup run only once, even though the timer can be reported by both a broadcast and a
 * SplashDelayTask. Errors in the settings and version calls show a permanent message; only the
 * network-problem case offers a retry.
 */
package com.galtadex.owner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMInstallReferrerReceiver;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.push.TokenRegisterService;
import com.galtadex.owner.service.AlbumImageMigrationService;
import com.galtadex.owner.service.SplashTimerService;
import com.galtadex.owner.view.BMProgressBar;
import com.galtadex.owner.view.ChooseLanguageView;
import com.galtadex.owner.view.PermanentMessageView;

import app.style2.AppState;
import app.style2.AppUpdateChecker;
import app.style2.AutoLoginParser;
import app.style2.SessionHelper;
import app.style2.SplashDelayTask;
import app.style2.Theme;
import app.style2.UsageCounter;

import org.json.JSONObject;

import app.util.CartStateUtils;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.LanguageUtils;
import app.util.StringUtils;

import app.marketing.Credentials;
import app.marketing.DeepLink;
import app.marketing.GeneralSettings;

import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;

public class SplashActivity extends BaseActivity {

    /**
     * These three flags are read together by isReadyToStart. Once startupStarted is set it is
     * never cleared here, so the startup chain cannot be started twice by the same instance.
     */
    private boolean languageReady = false;
    private boolean timerFinished = false;
    private boolean startupStarted = false;
    private long splashStartTime;
    /**
     * Set from outside through setReferrerUrl. It is the third login-code source checked in
     * checkSessionAndRoute, after the intent's auto-login code and the install referrer.
     */
    private String referrerUrl;

    private ViewGroup rootView;
    private BMProgressBar progressBar;
    private PermanentMessageView permanentMessageView;
    private ChooseLanguageView languageView;

    /**
     * Registered for "SplashTimerService_Action" in onStart and unregistered in onStop. Each
     * broadcast marks the timer as done.
     */
    private BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onTimerFinished();
        }
    };

    /**
     * Hides the chooser, applies the picked language, then marks the language as ready. The
     * language is set before onLanguageChosen so that startup begins with it already in place.
     */
    private ChooseLanguageView.LanguageSelectionListener languageListener =
            new ChooseLanguageView.LanguageSelectionListener() {
                @Override
                public void onLanguageSelected(String languageCode) {
                    languageView.setVisibility(View.GONE);
                    LanguageUtils.setAppLanguage(languageCode);
                    onLanguageChosen();
                }
            };

    /**
     * Second step of the chain, called after fetchAppConfig succeeds. A dataType of -1 shows a
     * network message whose button re-runs this method, -2 shows an SSL message with no retry, and
     * any other value except 1 shows the server message or a localized fallback. On success it
     * checks whether an upgrade is needed, then tries each credential source in turn.
     */
    private void checkSessionAndRoute() {
        permanentMessageView.setVisibility(View.GONE);
        ApiRequests.getSystemVersion(new ResponseHandler(this) {
            @Override
            public void onResponse(JSONObject response, int dataType, String message,
                                   BmCall<ResponseHandler> call) {
                if (dataType == -1) {
                    permanentMessageView.setVisibility(View.VISIBLE);
                    permanentMessageView.setMessageTextColor(Color.WHITE);
                    permanentMessageView.setNetworkConnectionProblemMessage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkSessionAndRoute();
                        }
                    });
                    return;
                }
                if (dataType == -2) {
                    permanentMessageView.setVisibility(View.VISIBLE);
                    permanentMessageView.setMessageTextColor(Color.WHITE);
                    permanentMessageView.setSSLExceptionMessage();
                    return;
                }
                if (dataType != 1) {
                    permanentMessageView.setVisibility(View.VISIBLE);
                    permanentMessageView.setMessageTextColor(Color.WHITE);
                    permanentMessageView.setMessage(message != null && message.trim().length() > 0
                            ? message : StringUtils.getStringResource(SplashActivity.this, R.string.error));
                    return;
                }

                // If preferences is null, no upgrade is treated as required and routing goes on.
                boolean appUpgradeRequired = App.getInstance().preferences != null
                        && App.getInstance().preferences.isUpgradeRequired();

                if (appUpgradeRequired) {
                    DialogUtils.showUpgradeAppDialog(SplashActivity.this, App.getInstance().preferences.getDownloadUrl());
                    return;
                }

                // The auto-login code from the launching intent wins over every other source. The
                // first non-blank code found goes to loginWithCode and ends this method.
                String autoLoginSetting = AutoLoginParser.parseAutoLoginSecure(SplashActivity.this.getIntent());

                if (autoLoginSetting != null && autoLoginSetting.trim().length() > 0) {
                    loginWithCode(autoLoginSetting);
                    return;
                }

                String referrerSetting = BMInstallReferrerReceiver.getSecure();
                // The stored referrer value is cleared right after being read, before any login is
                // attempted with it.
                BMInstallReferrerReceiver.clearSecure();

                if (referrerSetting != null && referrerSetting.trim().length() > 0) {
                    loginWithCode(referrerSetting);
                    return;
                }

                if (referrerUrl != null && referrerUrl.trim().length() > 0) {
                    loginWithCode(referrerUrl);
                    return;
                }

                // An account saved for a deep-link bid greater than 0 is preferred. If there is no
                // such account, or loading it returns null, the regular saved session is used
                // instead.
                Credentials credentials = null;
                if (DeepLink.getInstance() != null && DeepLink.getInstance().getBid() > 0) {
                    credentials = SessionHelper.loadAccount(DeepLink.getInstance().getBid());
                }

                if (credentials == null) {
                    credentials = SessionHelper.loadSession();
                }

                if (credentials != null) {
                    validateSession(credentials);
                } else {
                    goToLogin();
                }
            }
        });
    }

    /**
     * Trades a one-time code for a user name and token. A missing field becomes null, and
     * Credentials.create may then return null. Any response other than success, or null
     * credentials, goes straight to the login screen with no error message.
     */
    private void loginWithCode(String code) {
        permanentMessageView.setVisibility(View.GONE);
        ApiRequests.verifyCode(code, new ResponseHandler(SplashActivity.this) {
            @Override
            public void onResponse(JSONObject response, int dataType, String message,
                                   BmCall<ResponseHandler> call) {
                if (dataType == 1) {
                    Credentials credentials = Credentials.create(
                            JsonUtils.optStringOr(response, "UserName", null),
                            JsonUtils.optStringOr(response, "Token", null));
                    if (credentials != null) {
                        validateSession(credentials);
                        return;
                    }
                }
                goToLogin();
            }
        });
    }

    /**
     * First step of the startup chain, with the same error handling as checkSessionAndRoute. The
     * generic fallback message here is the literal "Error!" rather than a localized string.
     */
    private void fetchAppConfig() {
        permanentMessageView.setVisibility(View.GONE);
        ApiRequests.getSettings(new ResponseHandler(this) {

            @Override
            public void onResponse(JSONObject response, int dataType, String message,
                                   BmCall<ResponseHandler> call) {
                if (dataType == -1) {
                    permanentMessageView.setVisibility(View.VISIBLE);
                    permanentMessageView.setMessageTextColor(Color.WHITE);
                    permanentMessageView.setNetworkConnectionProblemMessage(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchAppConfig();
                        }
                    });
                    return;
                }
                if (dataType == -2) {
                    permanentMessageView.setVisibility(View.VISIBLE);
                    permanentMessageView.setMessageTextColor(Color.WHITE);
                    permanentMessageView.setSSLExceptionMessage();
                    return;
                }
                if (dataType != 1) {
                    permanentMessageView.setVisibility(View.VISIBLE);
                    permanentMessageView.setMessageTextColor(Color.WHITE);
                    permanentMessageView.setMessage(message != null && message.trim().length() > 0
                            ? message : "Error!");
                    return;
                }

                // Stored before routing continues because validateSession reads session.
                App.getInstance().session = GeneralSettings.fromJson(response);
                checkSessionAndRoute();
            }
        });
    }

    /**
     * Hands off to the advertisement activity when it decides to show, and closes the splash
     * screen either way.
     */
    private void goToAdvertisement() {
        POSAdvertisementActivity.showIfNeeded(this);
        finish();
    }

    /**
     * Clears the pending deep link so the login screen does not act on it, then opens login with
     * the activity stack cleared.
     */
    private void goToLogin() {
        DeepLink.clear();
        startActivityClearTop(LoginActivity.class);
        finish();
    }

    /**
     * After a successful login it starts push token registration. The app-review check runs only
     * if the review feature is on in session, the dashboard has been created at least 3 times,
     * there is no deep link, and CartStateUtils.canSubmitOrder is false; for example, a count of 2
     * skips straight to the advertisement step. A failed login opens the login screen.
     */
    private void validateSession(Credentials credentials) {
        permanentMessageView.setVisibility(View.GONE);
        ApiRequests.login(credentials, new ResponseHandler(this) {

            @Override
            public void onResponse(JSONObject response, int dataType, String message,
                                   BmCall<ResponseHandler> call) {
                if (dataType == 1) {
                    TokenRegisterService.start(SplashActivity.this);
                    if (App.getInstance().session != null && App.getInstance().session.isOwnerFeatureAndroidRequestAppReviewEnable()
                            && UsageCounter.getDashboardCreateCount() >= 3
                            && DeepLink.getInstance() == null && !CartStateUtils.canSubmitOrder()) {
                        fetchAppReviewFlag();
                    } else {
                        goToAdvertisement();
                    }
                } else {
                    goToLogin();
                }
            }
        });
    }


    /**
     * Can be called twice, by the broadcast receiver and by SplashDelayTask. The startupStarted
     * flag makes the second call a no-op.
     */
    private void onTimerFinished() {
        timerFinished = true;
        if (isReadyToStart()) {
            beginStartup();
        }
    }

    /**
     * When the language is already set, onCreate calls this immediately, so startup then waits
     * only for the timer.
     */
    private void onLanguageChosen() {
        languageReady = true;
        if (isReadyToStart()) {
            beginStartup();
        }
    }

    /**
     * The flag is cleared before the request, so a failed or error response leaves it false. A
     * missing ShouldRequestAppReview field also gives false. The screen moves to the advertisement
     * step whatever the outcome.
     */
    private void fetchAppReviewFlag() {
        permanentMessageView.setVisibility(View.GONE);
        DashboardActivity.pendingWelcomeCheck = false;
        ApiRequests.shouldRequestAppReview(new ResponseHandler(this) {
            @Override
            public void onResponse(JSONObject response, int dataType, String message,
                                   BmCall<ResponseHandler> call) {
                if (dataType == 1) {
                    try {
                        DashboardActivity.pendingWelcomeCheck =
                                response.optBoolean("ShouldRequestAppReview", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                goToAdvertisement();
            }
        });
    }

    /**
     * For example, language ready, timer finished and not yet started returns true. After
     * beginStartup, a later timer event returns false.
     */
    private boolean isReadyToStart() {
        return languageReady && timerFinished && !startupStarted;
    }

    private void beginStartup() {
        // Set before the network call so that any re-entry through the timer or language callbacks
        // cannot start the chain a second time.
        startupStarted = true;
        splashStartTime = System.currentTimeMillis();
        fetchAppConfig();
    }

    @Override
    public void showMessage(String caption, boolean dim) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    /**
     * Hides the action bar and applies the saved language before any views are looked up. If the
     * language is still the default, the chooser is shown and startup waits for it; otherwise the
     * language is marked ready at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        UsageCounter.countSplashCreate();

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        LanguageUtils.applySavedLanguage();

        rootView = (ViewGroup) findViewById(R.id.rootVG);
        progressBar = (BMProgressBar) findViewById(R.id.progressBar);
        permanentMessageView = (PermanentMessageView) findViewById(R.id.permanentMessageView);
        languageView = (ChooseLanguageView) findViewById(R.id.chooseLanguageView);

        // The progress bar starts hidden, and the root takes the theme's red with a white spinner.
        dismissProgress();
        rootView.setBackgroundColor(Theme.getRedColor());
        progressBar.setColor(Color.WHITE);
        languageView.setLanguageListener(languageListener);

        if (LanguageUtils.isDefaultLanguage()) {
            languageView.setVisibility(View.VISIBLE);
        } else {
            languageView.setVisibility(View.GONE);
            onLanguageChosen();
        }

        AlbumImageMigrationService.start(this);

        AppUpdateChecker.checkForUpdate(this);

        // Marked active here and inactive in onDestroy, so the flag covers the activity's whole
        // lifetime.
        AppState.setSplashActive(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.setSplashActive(false);
    }

    /**
     * Starts two timer sources, the timer service reporting through a local broadcast and a
     * SplashDelayTask, and whichever reports first opens the timer side of the gate. Each onStart
     * registers and starts both again, but startupStarted blocks a repeat start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(timerReceiver,
                    new IntentFilter("SplashTimerService_Action"));
            SplashTimerService.start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new SplashDelayTask(this, new SplashDelayTask.SplashDelayListener() {
            @Override
            public void onDelayFinished() {
                onTimerFinished();
            }
        }).start();
    }

    /**
     * Only the broadcast receiver is unregistered here; SplashDelayTask is not stopped in this
     * method.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timerReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
