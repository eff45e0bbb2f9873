/*
 * Common base for the app's screens. It implements the ApiView callbacks by routing progress and
 * message dialogs to shared helpers, hides the toolbar behind a delegate, and applies the selected
 * language on attach and on create. Lifecycle hooks log each step, track screen views on start,
 * show and dismiss help overlays on resume and pause, and recreate the screen after a restart if
 * the language changed. Every screen except the splash one is finished at creation when App has no
 * session. Home and back both go through close(), so subclasses override that one method to change
 * how a screen is left.
 */
package com.galtadex.owner.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.Toolbar;

import com.galtadex.owner.R;
import com.galtadex.owner.activity.HomeDrawerBaseActivity;
import com.galtadex.owner.activity.SplashActivity;
import com.galtadex.owner.view.SearchBox;

import java.util.Map;

import app.style2.LogUtil;
import app.style2.ProgressDialog;
import common.ToolbarDelegate;
import app.marketing.HelpPresenter;
import net.ApiView;
import app.net.BmCall;
import app.net.CallExecutor;
import app.net.ResponseHandler;
import screens.Analytics;
import screens.MenuOptions;
import screens.ScreenNameResolver;
import screens.ScreenTracker;
import app.util.DialogUtils;
import app.util.ProgressDialogUtils;
import app.util.LanguageUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.WebHelper;

public class BaseActivity extends LifecycleBaseActivity implements ApiView {

    protected static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Never assigned in this class; dismissDialogs closes it when a subclass or helper has set it.
     */
    public BMDialog currentDialog;
    public ProgressDialog progressDialog;
    public HelpPresenter helpPresenter;

    /**
     * Null until initActionBar or initToolbar runs; while it is null every toolbar method below
     * does nothing and getSearchBox returns null.
     */
    private ToolbarDelegate toolbarDelegate;

    // region api view

    @Override
    public void dismissProgress() {
        // The ApiView callbacks all go to ProgressDialogUtils with this activity, so show, update
        // and dismiss act on the dialog that helper keeps for this screen.
        ProgressDialogUtils.dismissDialog(this);
    }
    
    @Override
    public void showMessage(String message, boolean showProgress) {
        ProgressDialogUtils.showMessageDialog(this, message, showProgress);
    }
    
    @Override
    public void updateProgress(int percent) {
        ProgressDialogUtils.setDialogProgress(this, percent);
    }

    @Override

    public void showDialogMessage(String title, String message) {
        DialogUtils.showMessage(this, title, message);
    }

    // endregion

    private void onHomePressed() {
        close();
    }

    public void showLoading() {
        if (toolbarDelegate != null) {
            this.toolbarDelegate.showLoading();
        }
    }

    public void hideLoading() {
        if (toolbarDelegate != null) {
            this.toolbarDelegate.hideLoading();
        }
    }

    public void addActionButton(int res, View.OnClickListener listener) {
        if (toolbarDelegate != null) {
            this.toolbarDelegate.addActionButton(res, listener);
        }
    }

    public void refreshActionBar() {
        if (toolbarDelegate != null) {
            this.toolbarDelegate.refresh();
        }
    }

    public SearchBox getSearchBox() {
        if (toolbarDelegate != null) {
            return this.toolbarDelegate.getSearchBox();
        }
        return null;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing instance of the target in the task,
     * finishing the screens above it and handing it the intent instead of creating a new one; a
     * failure to start is only printed.
     */
    public void startActivityClearTop(Class<?> clazz) {
        try {
            Intent intent = new Intent(this, clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initActionBar() {
        toolbarDelegate = ToolbarDelegate.create(this);
    }

    /**
     * Replaces the delegate that onCreate builds through initActionBar, so it must be called after
     * super.onCreate or that call overwrites it.
     */
    public void initToolbar(Toolbar toolbar) {
        toolbarDelegate = ToolbarDelegate.create(this, toolbar);
    }

    protected void close() {
        finish();
    }

    public void setActionBarTitle(String title) {
        if (toolbarDelegate != null) {
            toolbarDelegate.setTitle(title);
        }
    }

    public void setHeaderSubtitle(String subtitle) {
        if (toolbarDelegate != null) {
            toolbarDelegate.setSubtitle(subtitle);
        }
    }

    /**
     * Replaces the action buttons with the one given.
     */
    public void setActionBarButton(int res, View.OnClickListener listener) {
        hideActionButton();
        addActionButton(res, listener);
    }

    public void hideActionButton() {
        if (toolbarDelegate != null) {
            toolbarDelegate.clearActionButtons();
        }
    }

    /**
     * Replaces the action buttons with a refresh button that calls onRefreshAction.
     */
    public void showRefreshAction() {
        setActionBarButton(R.drawable.action_bar_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshAction();
            }
        });
    }

    /**
     * Empty hook; subclasses that call showRefreshAction override it to reload their data.
     */
    protected void onRefreshAction() {
    }

    public void showSearchBar() {
        if (toolbarDelegate != null) {
            toolbarDelegate.showSearchBox();
        }
    }

    /**
     * Progress dialog with a message and no percentage bar.
     */
    public void showProgress(String message) {
        showMessage(message, false);
    }

    /**
     * One-button dialog; a null title leaves the header empty.
     */
    public void showAlert(String message, String title) {
        // Argument order differs from the six-argument overload, which takes the header first.
        // Only an OK button is shown, and it has no listener.
        showAlert(title, message, null, null, getLocalizedString(R.string.button_ok), null);
    }

    public void showDiscardChangesDialog() {
        DialogUtils.showDiscardChangesDialog(this);
    }

    public void showAlert(String header, String message, String negative, BMDialog.ResultListener negativeListener,
                          String positive, BMDialog.PositiveListener positiveListener) {
        DialogUtils.showMessageDialog(this, header, message, negative, negativeListener, positive, positiveListener);
    }

    public void showListDialog(String title, BaseAdapter baseAdapter, final AdapterView.OnItemClickListener listener) {
        DialogUtils.showListDialog(this, title, baseAdapter, listener);
    }

    public void dismissDialogs() {
        // Closes both the tracked BMDialog and the progress dialog from ProgressDialogUtils;
        // either may be absent.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        ProgressDialogUtils.dismissDialog(this);
    }

    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    public void logDebug(String message) {
        ToastUtils.showDebugToast(this, message);
    }

    public void logMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    public void showNetworkError() {
        DialogUtils.showNetworkProblemDialog(this, null);
    }

    public void showErrorDialog(String message) {
        DialogUtils.showMessage(this, message, null);
    }

    /**
     * Language in effect when this activity was created; onRestart compares it with the selected
     * language to decide whether to recreate.
     */
    private String languageCode;

    public String getLocalizedString(int resourceId) {
        return StringUtils.getStringResource(this, resourceId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the selected language before any resources are loaded, so
        // even early lookups use it.
        super.attachBaseContext(LanguageUtils.wrapContext(newBase, LanguageUtils.getSelectedLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.log(TAG, getClass().getSimpleName() + " onCreate()");

        String language = LanguageUtils.getSelectedLanguage();
        LanguageUtils.applyLanguage(this, language);

        languageCode = LanguageUtils.getLanguage(this);

        this.initActionBar();

        // finish() does not stop the rest of onCreate, so helpPresenter is still built; the
        // activity then goes to destruction without being started.
        if (!(this instanceof SplashActivity)) {
            if (App.getInstance().session == null) {
                finish();
            }
        }

        this.helpPresenter = new HelpPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        LogUtil.log(TAG, getClass().getSimpleName() + " onStart()");

        // Home drawer screens skip tracking here. For the rest, getUserConfig adds the
        // restaurant's menu options to the tracked view when an account is present.
        if (!(this instanceof HomeDrawerBaseActivity)) {
            String name = ScreenNameResolver.getScreenName(getClass());
            ScreenTracker.track(name, this.getUserConfig());
            Analytics.trackScreen(this, name);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        try {
            // recreate when the language changed while the activity was stopped
            if (languageCode != null && !languageCode.equals(LanguageUtils.getSelectedLanguage())) {
                // recreate() runs attachBaseContext and onCreate again, which picks up the new
                // language and stores a fresh languageCode.
                recreate();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.log(TAG, getClass().getSimpleName() + " onResume()");

        if (this.helpPresenter != null) {
            this.helpPresenter.showHelpOnLayout();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onHomePressed();
                return true;

            case R.id.clearCookies:
                WebHelper.clearCookies();
                logMessage("** clear cookies **");
                return true;

            case R.id.toggleSilentLogin:
                // Static flag on CallExecutor, so the toggle is process-wide and outlives this
                // activity.
                CallExecutor.enabled = !CallExecutor.enabled;
                logMessage(CallExecutor.enabled ? "Silent Login Enabled" : "Silent Login Disabled");
                item.setTitle(CallExecutor.enabled ? "Disable Silent Login" : "Enable Silent Login");
                return true;

            case R.id.crash:
                LogUtil.log(TAG, "*** intentional crash ***");

                // Posting the throw to the main looper after 500 ms lets the menu handler return
                // first, so the exception surfaces as an uncaught crash instead of inside the menu
                // callback.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        throw new RuntimeException("Test Crash");
                    }
                }, 500);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtil.log(TAG, getClass().getSimpleName() + " onStop()");

        // Pairs with Analytics.trackScreen in onStart.
        Analytics.untrackScreen(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.log(TAG, getClass().getSimpleName() + " onPause()");

        if (this.helpPresenter != null) {
            // Pairs with showHelpOnLayout in onResume, so help overlays are shown only while the
            // screen is in front.
            this.helpPresenter.dismissAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.log(TAG, getClass().getSimpleName() + " onDestroy()");

        if (this.helpPresenter != null) {
            this.helpPresenter.clearActivity();
        }

        System.gc();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void handleApiResponse(BmCall<ResponseHandler> call) {
        // Every API failure reported through ApiView ends in the network-problem dialog, with the
        // failing call passed along.
        DialogUtils.showNetworkProblemDialog(this, call);
    }

    /* user config param */
    protected Map<Integer, String> getUserConfig() {
        // Stays null when there is no account, no restaurant, or building the map throws; the
        // business entity ID is narrowed to int before use.
        Map<Integer, String> value = null;
        try {
            if (App.getInstance().account != null
                    && App.getInstance().account.getRestaurant() != null) {
                value = MenuOptions.build((int) App.getInstance().account.getRestaurant().getBusinessEntityID());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }
}
