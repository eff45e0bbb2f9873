/*
 * Application singleton holding process-wide state that activities and services read through
 * getInstance: the account, the settings objects, and flags for the orders service and screen
 * visibility. onCreate publishes the instance first, then resets the shared order list and sets up
 * screen tracking, analytics, the notification channel, app state, payments and a Picasso image
 * loader backed by the shared HTTP client. Until onCreate has run, getInstance returns null.
 */
package com.galtadex.owner.core;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.checkout.SessionInfo;
import app.style2.AppState;
import app.style2.OrderUpdater;
import downloader.ImageDownloader;
import app.marketing.AppVersionInfo;
import app.marketing.GeneralSettings;
import app.marketing.OrderFilter;
import app.net.HttpClient;
import app.notification.NotificationHelper;
import screens.Analytics;
import screens.ScreenTracker;
import app.util.FileUtils;
import app.util.PaymentHelper;

public class App extends MultiDexApplication {
	private static final String TAG = App.class.getSimpleName();

	private static App instance = null;

	/**
	 * Returns the singleton app instance.
	 */
	public static App getInstance() {
		return App.instance;
	}

	private OrderFilter component;

	public SessionInfo account;

	public GeneralSettings session;
	public AppVersionInfo preferences;

	public boolean initialized = false;

	public boolean resetPending = false;

	/**
	 * Set by OrdersService.start/stop; FCMListener skips its own order fetch while it is true.
	 */
	public boolean isOrdersServiceRunning = false;

	/**
	 * True only while LiveOrdersFragment is resumed.
	 */
	public boolean ordersScreenVisible = false;

	/**
	 * Returns a {@link OrderFilter}. It is created lazily on first access.
	 */
	public OrderFilter getComponent() {
		// setComponent may replace the instance at any time, and setting it to null makes the next
		// call here build a fresh one.
		if (this.component == null) {
			this.component = new OrderFilter();
		}

		return this.component;
	}

	public boolean isLoggedIn() {
		// Needs both an account and a true isOrderable; a null account counts as logged out.
		return account != null && account.isOrderable();
	}

	public void setComponent(OrderFilter value) {
		this.component = value;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Published before the initializers below, so any of them that reach App.getInstance() get
		// this object rather than null.
		App.instance = this;
		OrderUpdater.INSTANCE.setOrders(new ArrayList<>());

		// init trackers on start
		ScreenTracker.initialize(this);
		Analytics.initialize(this);

		// branch
		io.branch.referral.Branch.getAutoInstance(this);

		NotificationHelper.createChannel(this);
		AppState.initialize(this);
		PaymentHelper.configureStripe(this);

		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		FileUtils.getExternalFilesDirectory();

		// Picasso accepts its singleton only once and throws otherwise; the catch prints that and
		// keeps it from aborting startup.
		try {
			Picasso.setSingletonInstance(new Picasso
					.Builder(this)
					.downloader(new ImageDownloader(HttpClient.defaultClient()))
					.build());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
