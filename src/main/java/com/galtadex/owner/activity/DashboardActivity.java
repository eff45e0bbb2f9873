/*
 * Runs the owner dashboard: a RecyclerView whose cells come from DashboardAdapter, with each tap
 * routed through one of the listener fields passed to the adapter in onCreate. onCreate builds the
 * list, fetches order history only when OrderManager holds none, stops OrdersService and runs the
 * terms-of-service check. onResume registers a local receiver for "OrdersService_List" that
 * rebuilds the items, and onPause unregisters it. onStart either dispatches a pending DeepLink or
 * shows the payment reminder or the notification permission request, then pushes unread counts to
 * the adapter. The screen shares state through singletons: App's account, OrderManager, AppState,
 * DeepLink and PendingItemImage.
 */
package com.galtadex.owner.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.model.BusinessAccount;
import com.galtadex.owner.model.dashboard.EmployeeManagementDashboardCell;
import com.galtadex.owner.push.TokenRegisterService;
import com.galtadex.owner.service.OrdersService;
import com.galtadex.owner.view.ChooseLanguageView;
import com.galtadex.owner.view.dashboard.BillingDashboardCell;
import com.galtadex.owner.view.dashboard.HeaderDashboardCell;
import com.galtadex.owner.view.dashboard.InboxDashboardCell;
import com.galtadex.owner.view.dashboard.NotificationsDisabledDashboardCell;
import com.galtadex.owner.view.dashboard.OrderEstimateDashboardCell;
import com.galtadex.owner.view.dashboard.OrdersDashboardCell;
import com.galtadex.owner.view.dashboard.POSAdvertisementDashboardCell;
import com.galtadex.owner.view.dashboard.SimpleDashboardCell;
import com.galtadex.owner.view.dashboard.StoreClosingDashboardCell;
import com.galtadex.owner.view.dashboard.UnreadMessageDashboardCell;
import com.galtadex.owner.view.dashboard.UpgradeAvailableDashboardCell;
import com.galtadex.owner.view.dashboard.UserFeedbackDashboardCell;

import app.adapter.BusinessAccountListAdapter;
import app.adapter.DashboardAdapter;
import screens.Analytics;
import screens.ScreenNameResolver;
import app.marketing.Credentials;
import app.marketing.DateRange;
import app.marketing.DeepLink;
import app.marketing.Order;
import dialog.TermsAcceptListener;
import dialog.TermsDialog;
import messaging.Conversation;
import navigation.ActivityNavigator;
import app.net.CallExecutor;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.OwnerRequests;
import app.net.ResponseHandler;
import app.notification.NotificationHelper;
import app.screens.BillingFragment;
import app.screens.ConversationListFragment;
import app.screens.DashboardFragment;
import app.screens.EmployeeManagementFragment;
import app.screens.HelpFragment;
import app.screens.HomeTabsFragment;
import app.screens.InboxFragment;
import app.screens.LiveOrdersFragment;
import app.screens.MakePaymentFragment;
import app.screens.MarketingFragment;
import app.screens.PosFragment;
import app.screens.PosReportsFragment;
import app.screens.ReportsFragment;
import app.screens.ReviewsFragment;
import app.screens.SettingsFragment;
import app.style2.AppState;
import app.style2.InAppReviewHelper;
import app.style2.OrderManager;
import state.PendingItemImage;
import app.style2.UsageCounter;
import app.checkout.ClosingInfo;
import app.checkout.StoreInfo;
import app.style.BillingTile;
import app.style.DashboardEntry;
import app.style.DashboardItem;
import app.style.EmployeeManagementTile;
import app.style.OrdersTile;
import app.style.UserReviewsTile;
import app.util.CartStateUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.LanguageUtils;
import app.util.PermissionUtils;
import app.util.StringUtils;
import app.util.UserPermissions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every listener is a final field created when the instance is constructed, so all of them exist
 * by the time onCreate passes them to the DashboardAdapter constructor.
 */
public class DashboardActivity extends BaseActivity {
    /**
     * Assigned in onCreate and read by getChildViewAt and scrollToSection. Both catch the
     * exception that a call before onCreate would raise.
     */
    private RecyclerView dashboardList;
    /**
     * Created in onCreate. Some callbacks check it for null before rebuilding, while
     * updateStoreHours, the code 17 permission branch and onStart rely on onCreate having run.
     */
    private DashboardAdapter dashboardAdapter;
    private final NotificationsDisabledDashboardCell.NotificationsDisabledListener notificationsDisabledListener =
            new NotificationsDisabledDashboardCell.NotificationsDisabledListener() {
                @Override
                public void onTurnOnClicked() {
                    // Hands the user to the system notification channel settings through
                    // NotificationHelper.
                    NotificationHelper.openChannelSettings(DashboardActivity.this);
                }
            };

    private final UpgradeAvailableDashboardCell.UpgradeClickListener upgradeListener = new UpgradeAvailableDashboardCell.UpgradeClickListener() {
        @Override
        public void onUpgradeClicked() {
            try {
                // Opens the download URL from preferences with an ACTION_VIEW intent. Any
                // exception, such as no installed app handling the URL, is printed and turned into
                // the generic error toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.getInstance().preferences.getDownloadUrl()));
                startActivity(intent);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                showToast(StringUtils.getStringResource(DashboardActivity.this, R.string.error_toast));
            }
        }
    };

    private final UnreadMessageDashboardCell.ConversationClickListener unreadMessageListener = new UnreadMessageDashboardCell.ConversationClickListener() {
        @Override
        public void onConversationClicked(Conversation conversation) {
            try {
                // Clears AppState and drops the adapter's message info before rebuilding, so the
                // unread-message cell is gone when the user comes back. A DeepLink is then built
                // from the inbox path for this conversation's id before navigating to the
                // conversation list.
                AppState.clear();
                dashboardAdapter.setMessageInfo(null);
                dashboardAdapter.buildItems();
                DeepLink.fromUrl(DeepLink.inboxPath(conversation.getId()));
                ActivityNavigator.navigate(DashboardActivity.this, ConversationListFragment.class);
            }
            catch (Exception ex) {
                // A failure here, such as a null conversation, only prints the stack trace, and no
                // navigation takes place.
                ex.printStackTrace();
            }
        }
    };


    private final HeaderDashboardCell.HeaderDashboardListener headerListener = new HeaderDashboardCell.HeaderDashboardListener() {
        @Override
        public void onLanguageClick() {
            // The language chooser reports through chooseLanguageListener, and a cancel goes to
            // the empty cancelListener, which leaves the language as it was.
            DialogUtils.showLanguageChooser(DashboardActivity.this, chooseLanguageListener, cancelListener);
        }

        @Override
        public void onBusinessAccountClick() {
            // Account selection is handled by manageAccountsListener, which can log into another
            // account or open account management.
            DialogUtils.showAccountChooser(DashboardActivity.this, manageAccountsListener);
        }
    };

    private final OrdersDashboardCell.OrdersListener ordersListener = new OrdersDashboardCell.OrdersListener() {

        @Override
        public void onChargebacksClicked(OrdersTile drivers) {
            startActivityClearTop(ChargebackReportsActivity.class);
        }

        @Override
        public void onCellClicked(OrdersTile orders) {
            // A tap on the cell and a tap on today do the same thing: log the "view_live_orders"
            // event under this screen's name and open live orders.
            Analytics.logEvent(DashboardActivity.this,
                    "view_live_orders",
                    ScreenNameResolver.getScreenName(DashboardActivity.class));
            ActivityNavigator.navigate(DashboardActivity.this, LiveOrdersFragment.class);
        }

        @Override
        public void onTodayClicked(OrdersTile orders) {
            Analytics.logEvent(DashboardActivity.this,
                    "view_live_orders",
                    ScreenNameResolver.getScreenName(DashboardActivity.class));
            ActivityNavigator.navigate(DashboardActivity.this, LiveOrdersFragment.class);
        }

        @Override
        public void onReportsClicked(OrdersTile orders) {
            // Navigates to live orders first and then starts OrderReportsActivity with clear-top,
            // so both calls run on every reports tap.
            ActivityNavigator.navigate(DashboardActivity.this, LiveOrdersFragment.class);
            startActivityClearTop(OrderReportsActivity.class);
        }
    };

    private final StoreClosingDashboardCell.StoreClosingListener storeClosingListener = new StoreClosingDashboardCell.StoreClosingListener() {
        @Override
        public void onCloseStoreClick() {
            // Asks for confirmation before any request is sent. The title and buttons are
            // localized, while the message is a fixed English string. Only the OK button proceeds,
            // to promptCloseStoreIfNeeded.
            showAlert(getLocalizedString(R.string.close_store_for_today),
                    "Are you sure to close store for today?",
                    getLocalizedString(R.string.button_cancel),
                    null,
                    getLocalizedString(R.string.button_ok),
                    new BMDialog.PositiveListener() {
                        @Override
                        public void onPositiveClick() {
                            promptCloseStoreIfNeeded();
                        }
                    });

        }

        @Override
        public void onStoreHoursClick() {
            // Store hours are edited on the HomeTabsFragment screen, the same destination as the
            // STORE_SETUP cell and the store-hours deep link.
            ActivityNavigator.navigate(DashboardActivity.this, HomeTabsFragment.class);
        }

        @Override
        public void onOpenStoreClick() {
            // Mirrors onCloseStoreClick: OK leads to promptOpenStoreIfNeeded, which removes today
            // from the closing list only if it is present.
            showAlert(getLocalizedString(R.string.open_store_for_today),
                    "Are you sure to open store for today?",
                    getLocalizedString(R.string.button_cancel),
                    null,
                    getLocalizedString(R.string.button_ok),
                    new BMDialog.PositiveListener() {
                        @Override
                        public void onPositiveClick() {
                            promptOpenStoreIfNeeded();
                        }
                    });

        }
    };

    private final OrderEstimateDashboardCell.OrderEstimateListener orderEstimateListener = new OrderEstimateDashboardCell.OrderEstimateListener() {
        @Override
        public void onCellClicked() {
            // Both the cell tap and the manage tap open the same estimate-time screen.
            startActivityClearTop(ManageOrderEstimateTimeActivity.class);
        }

        @Override
        public void onManageClicked() {
            startActivityClearTop(ManageOrderEstimateTimeActivity.class);
        }
    };

    private final BillingDashboardCell.BillingDashboardListener billingListener = new BillingDashboardCell.BillingDashboardListener() {
        @Override
        public void onPayClick(BillingTile tile) {
            // Pay goes straight to the payment screen, while a tap on the cell and a tap on view
            // both open the billing overview.
            ActivityNavigator.navigate(DashboardActivity.this, MakePaymentFragment.class);
        }

        @Override
        public void onCellClick(BillingTile tile) {
            ActivityNavigator.navigate(DashboardActivity.this, BillingFragment.class);
        }

        @Override
        public void onSetUpClick(BillingTile tile) {
            // Set-up opens the billing overview and then starts VoidCheckActivity on top of it,
            // passing false.
            ActivityNavigator.navigate(DashboardActivity.this, BillingFragment.class);
            VoidCheckActivity.start(DashboardActivity.this, false);
        }

        @Override
        public void onViewClick(BillingTile tile) {
            ActivityNavigator.navigate(DashboardActivity.this, BillingFragment.class);
        }
    };

    private final UserFeedbackDashboardCell.FeedbackClickListener userFeedbackListener = new UserFeedbackDashboardCell.FeedbackClickListener() {
        @Override
        public void onFeedbackClicked(UserReviewsTile tile) {
            ActivityNavigator.navigate(DashboardActivity.this, ReviewsFragment.class);
        }
    };

    private final EmployeeManagementDashboardCell.ItemClickListener employeeManagementListener = new EmployeeManagementDashboardCell.ItemClickListener() {
        @Override
        public void onItemClick(EmployeeManagementTile tile) {
            ActivityNavigator.navigate(DashboardActivity.this, EmployeeManagementFragment.class);
        }
    };

    private final InboxDashboardCell.InboxDashboardListener inboxListener = new InboxDashboardCell.InboxDashboardListener() {
        @Override
        public void onInboxClick() {
            ActivityNavigator.navigate(DashboardActivity.this, InboxFragment.class);
        }
    };

    private final POSAdvertisementDashboardCell.POSAdvertisementListener posAdvertisementListener = new POSAdvertisementDashboardCell.POSAdvertisementListener() {
        @Override
        public void onCellClicked() {
            ActivityNavigator.navigate(DashboardActivity.this, PosFragment.class);
        }
    };

    private final SimpleDashboardCell.SimpleDashboardListener simpleCellListener = new SimpleDashboardCell.SimpleDashboardListener() {
        @Override
        public void onCellClicked(DashboardItem item) {
            // Maps the tapped item's DashboardType to a destination. For example, REPORTS opens
            // ReportsFragment and MORE opens SettingsFragment. CREDIT_CARD_LIST and
            // BANK_ACCOUNT_LIST start activities rather than fragments. A null item, or a type not
            // listed here, does nothing.
            if (item != null) {
                if (item.getType() == DashboardEntry.DashboardType.MENU_DASHBOARD)
                    ActivityNavigator.navigate(DashboardActivity.this, DashboardFragment.class);
                else if (item.getType() == DashboardEntry.DashboardType.REPORTS)
                    ActivityNavigator.navigate(DashboardActivity.this, ReportsFragment.class);
                else if (item.getType() == DashboardEntry.DashboardType.POS_REPORTS)
                    ActivityNavigator.navigate(DashboardActivity.this, PosReportsFragment.class);
                else if (item.getType() == DashboardEntry.DashboardType.MARKETING)
                    ActivityNavigator.navigate(DashboardActivity.this, MarketingFragment.class);
                else if (item.getType() == DashboardEntry.DashboardType.STORE_SETUP)
                    ActivityNavigator.navigate(DashboardActivity.this, HomeTabsFragment.class);
                else if (item.getType() == DashboardEntry.DashboardType.HELP_CENTER)
                    ActivityNavigator.navigate(DashboardActivity.this, HelpFragment.class);
                else if (item.getType() == DashboardEntry.DashboardType.MORE)
                    ActivityNavigator.navigate(DashboardActivity.this, SettingsFragment.class);
                else if (item.getType() == DashboardEntry.DashboardType.CREDIT_CARD_LIST) {
                    startActivityClearTop(CreditCardListActivity.class);
                }
                else if (item.getType() == DashboardEntry.DashboardType.BANK_ACCOUNT_LIST) {
                    startActivityClearTop(BankAccountListActivity.class);
                }
            }
        }
    };

    /**
     * Public and static, so it outlives a single instance. onCreate reads it and always resets it
     * to false, so each true value leads to at most one in-app review request.
     */
    public static boolean pendingWelcomeCheck;
    /**
     * Per instance, and it keeps onStart from requesting POST_NOTIFICATIONS more than once while
     * this instance lives. A recreated activity, for example after a language change, starts from
     * false again.
     */
    private boolean notificationPermissionRequested;
    /**
     * True from onCreate until the end of the first onStart, which limits the payment reminder to
     * that first start.
     */
    private boolean isFirstStart;

    /**
     * Registered in onResume for the "OrdersService_List" action and unregistered in onPause, so
     * broadcasts rebuild the items only while the screen is in the foreground.
     */
    private BroadcastReceiver ordersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (dashboardAdapter != null)
                    dashboardAdapter.buildItems();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private final ChooseLanguageView.LanguageSelectionListener chooseLanguageListener = new ChooseLanguageView.LanguageSelectionListener() {
        @Override
        public void onLanguageSelected(String countryIsoCode) {
            // Recreates only when a non-null code differs from the current app language. For
            // example, with "en" active, picking "en" does nothing, while picking "es" stores it
            // and recreates the activity so resources reload.
            if (countryIsoCode != null) {
                if (!countryIsoCode.equals(LanguageUtils.getAppLanguage())) {
                    LanguageUtils.setAppLanguage(countryIsoCode);
                    recreate();
                }
            }
        }
    };

    /**
     * Intentionally empty: a cancelled language chooser leaves everything as it was.
     */
    private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    private final BusinessAccountListAdapter.AccountSelectionListener manageAccountsListener = new BusinessAccountListAdapter.AccountSelectionListener() {
        @Override
        public void onAccountClick(BusinessAccount businessAccount) {
            try {
                // A tap on the account that is already logged in does nothing. Any other account
                // is logged in through registerAccount, and a failure shows the generic error
                // toast.
                if (!businessAccount.isCurrentlyLoggedIn()) {
                    registerAccount(businessAccount);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                showToast(StringUtils.getStringResource(DashboardActivity.this, R.string.error_toast));
            }
        }

        @Override
        public void onAddAccountClick() {
            // Request code 21 is matched in onActivityResult, where result 505 sends the user back
            // to login.
            ManageAccountsActivity.start(DashboardActivity.this, 21);
        }
    };

    private void openPendingItemImage() {
        // A null or empty item id means no image is pending, so nothing is launched.
        if (PendingItemImage.getInstance().getItemId() != null && !PendingItemImage.getInstance().getItemId().isEmpty()) {
            try {
                // A non-numeric id throws NumberFormatException, which is only logged. For
                // example, "42" launches ItemImageActivity for item 42.
                long itemId = Long.parseLong(PendingItemImage.getInstance().getItemId());
                ItemImageActivity.launchById(this, itemId);
            }
            catch (Exception ex) {
                Log.d("ERROR", ex.toString());
            }
            finally {
                // The id is reset in finally, so a pending id is used once even when parsing or
                // launching fails. This keeps every later onResume from reopening it.
                PendingItemImage.getInstance().setItemId("");
            }
        }
    }

    private void checkTermsOfService() {
        // The PostHog flag "tos_required" gates the whole check, and it defaults to false, so no
        // request is sent unless the flag is on.
        boolean tosRequired = com.posthog.PostHog.Companion.isFeatureEnabled("tos_required", false);

        if (tosRequired) {
            CallExecutor.sendWithProgress(OwnerRequests.shouldConfirmTos(new ResponseHandler(null) {
                @Override
                public void onResponse(JSONObject response, int statusCode, String message, BmCall<ResponseHandler> call) {
                    // A status code of 1 counts as success in this file's handlers. Any other
                    // status skips the dialog without feedback to the user.
                    if (statusCode == 1) {
                        try {
                            String tosUrl = JsonUtils.optString(response, "TOSWebsiteURL");
                            // optBoolean yields false when the key is missing, so a response
                            // without "ShouldConfirmTOS" never shows the dialog.
                            boolean shouldConfirmTos = response.optBoolean("ShouldConfirmTOS");

                            if (shouldConfirmTos) {
                                showTermsDialog(tosUrl);
                            }
                        }
                        catch (Exception ex) {
                            if (ex.getMessage() != null) {
                                Log.d("BM ERROR", ex.getMessage());
                            }
                        }
                    }
                }
            }));
        }

    }

    private void promptCloseStoreIfNeeded() {
        try {
            // Any exception, such as a missing account or restaurant, is printed, and no request
            // is sent.
            ArrayList<ClosingInfo> oldDates = App.getInstance().account.getRestaurant().getStoreClosingInfoList();
            GregorianCalendar today = new GregorianCalendar();
            // Builds today's ClosingInfo from the device's local calendar and passes
            // Calendar.MONTH unchanged, which is zero-based (January is 0).
            ClosingInfo closingInfo = ClosingInfo.of(
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH)
            );
            // Adds today only when it is absent, so confirming close twice does not send a
            // duplicate date.
            if (!ClosingInfo.contains(oldDates, closingInfo)) {
                ArrayList<ClosingInfo> newDates = ClosingInfo.add(oldDates, closingInfo);
                updateStoreHours(newDates);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void fetchRestaurantData() {
        // Asks the server only when OrderManager holds no orders, so an order list that is already
        // loaded is reused.
        if (OrderManager.getInstance().getOrders().isEmpty()) {
            BmCall orderHistoryCall = OwnerRequests.getOrderHistory(new ResponseHandler(null) {
                @Override
                public void onResponse(JSONObject response, int statusCode, String message, BmCall<ResponseHandler> call) {
                    if (statusCode == 1) {
                        try {
                            // On success, "DataList" is parsed into orders, stored in OrderManager
                            // and shown by rebuilding. A parse failure is swallowed, which leaves
                            // OrderManager empty, so a later call asks again.
                            JSONArray orderHistoryArray = response.optJSONArray("DataList");
                            ArrayList<Order> orderHistoryList = Order.listFromJsonArray(orderHistoryArray);

                            OrderManager.getInstance().setOrders(orderHistoryList);

                            if (dashboardAdapter != null)
                                dashboardAdapter.buildItems();
                        }
                        catch (Exception ex) {

                        }
                    }
                }

            });

            CallExecutor.sendQuietly(orderHistoryCall);
        }
    }

    private void showTermsDialog(String tosUrl) {
        TermsDialog termsDialog = new TermsDialog(this, tosUrl, new TermsAcceptListener() {
            @Override
            public void onAccepted() {
                BmCall confirmTosCall = OwnerRequests.confirmTos(new ResponseHandler(null) {
                    @Override
                    public void onResponse(JSONObject response, int statusCode, String message, BmCall<ResponseHandler> call) {
                        // Only failure gives feedback, through the error toast. A successful
                        // confirmation has no visible effect beyond the progress indicator.
                        if (statusCode != 1) {
                            try {
                                showToast(StringUtils.getStringResource(DashboardActivity.this, R.string.error_toast));
                            } catch (Exception ex) { }
                        }
                    }
                });

                CallExecutor.sendWithProgress(confirmTosCall);
            }
        });

        termsDialog.show();
    }

    private void registerAccount(BusinessAccount businessAccount) {
        // Logs in with credentials built from the chosen account. The onResponse override only
        // delegates to ErrorHandler, and handleSuccess runs once it treats the response as
        // successful.
        ApiRequests.login(Credentials.fromBusinessAccount(businessAccount), new ErrorHandler(this) {
            @Override
            public void onResponse(JSONObject response, int statusCode, String message, BmCall<ResponseHandler> call) {
                super.onResponse(response, statusCode, message, call);
            }

            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                // After a successful switch, the push token is registered again, the cells are
                // rebuilt for the new account and OrdersService is stopped, as onCreate also does.
                TokenRegisterService.start(DashboardActivity.this);

                if (dashboardAdapter != null) {
                    dashboardAdapter.buildItems();
                }
                OrdersService.stop();
            }
        });
    }

    public static int getSpanCount() {
        // Two columns on tablets and one otherwise. onCreate uses the same value for the staggered
        // grid.
        return DeviceInfo.isTablet() ? 2 : 1;
    }

    private void openAlbum() {
        // Reached only from onRequestPermissionsResult with code 16, once no storage or camera
        // permission in the result was denied.
        AlbumActivity.start(this);
    }

    private void openCamera() {
        // Reached only from onRequestPermissionsResult with code 15, under the same permission
        // check as openAlbum.
        CameraActivity.launch(this);
    }

    private void promptOpenStoreIfNeeded() {
        try {
            ArrayList<ClosingInfo> oldDates = App.getInstance().account.getRestaurant().getStoreClosingInfoList();
            GregorianCalendar today = new GregorianCalendar();
            ClosingInfo closingInfo = ClosingInfo.of(
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH)
            );
            // Removes today only when it is present, so confirming open on a day that is not
            // closed sends nothing.
            if (ClosingInfo.contains(oldDates, closingInfo)) {
                ArrayList<ClosingInfo> newDates = ClosingInfo.remove(oldDates, closingInfo);
                updateStoreHours(newDates);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateStoreHours(ArrayList<ClosingInfo> forceCloseDays) {
        // Sends the whole list of force-closed days, not a change. On success the account's
        // restaurant is replaced with the parsed "RestaurantInfo", and the items are rebuilt. A
        // null StoreInfo leaves the local state untouched.
        ApiRequests.setStoreClosingDays(forceCloseDays, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                try {
                    JSONObject jsonObject = response.optJSONObject("RestaurantInfo");
                    StoreInfo storeInfo = StoreInfo.fromJson(jsonObject);
                    if (storeInfo != null) {
                        App.getInstance().account.setRestaurant(storeInfo);
                        dashboardAdapter.buildItems();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void showPaymentReminder() {
        // Shown from onStart only on the first start after creation, when
        // CartStateUtils.canSubmitOrder() is true. OK opens the payment screen.
        showAlert(
                StringUtils.getStringResource(this, R.string.payment_reminder_dialog_header),
                StringUtils.getStringResource(this, R.string.payment_reminder_dialog_message),
                StringUtils.getStringResource(this, R.string.button_cancel),
                null,
                StringUtils.getStringResource(this, R.string.button_ok),
                new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        ActivityNavigator.navigate(DashboardActivity.this, MakePaymentFragment.class);
                    }
                });
    }

    public View getChildViewAt(int position) {
        try {
            // A view holder exists only for positions that are currently laid out, so an
            // off-screen or out-of-range position returns null.
            RecyclerView.ViewHolder viewHolder = dashboardList.findViewHolderForAdapterPosition(position);
            if (viewHolder != null)
                return viewHolder.itemView;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public int scrollToSection(DashboardEntry.DashboardType dashboardType) {
        int position = -1;
        try {
            // Returns -1 when the type is absent or when anything throws, and scrolls only for a
            // non-negative index. The scroll is animated, so getChildViewAt on the returned
            // position can still give null right after this returns.
            position = dashboardAdapter.indexOfType(dashboardType);
            if (position >= 0)
                dashboardList.smoothScrollToPosition(position);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 21: manage accounts screen, 505: user logged out there
        if (requestCode == 21) {
            if (resultCode == 505) {
                // Clears the shared account before opening the login screen with clear-top, and
                // finishes so this screen is not left in the back stack.
                App.getInstance().account = null;
                startActivityClearTop(LoginActivity.class);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        // Counts one use for each creation, including creations caused by recreate() after a
        // language change.
        UsageCounter.countDashboardCreate();

        dashboardList = (RecyclerView)findViewById(R.id.recyclerView);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // The listeners are passed positionally, so their order has to match the DashboardAdapter
        // constructor.
        dashboardAdapter = new DashboardAdapter(
                this,
                notificationsDisabledListener,
                upgradeListener,
                unreadMessageListener,
                headerListener,
                ordersListener,
                storeClosingListener,
                orderEstimateListener,
                billingListener,
                userFeedbackListener,
                employeeManagementListener,
                inboxListener,
                posAdvertisementListener,
                simpleCellListener);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL);
        dashboardList.setLayoutManager(layoutManager);
        dashboardList.setAdapter(dashboardAdapter);

        // Runs before the first layout, and its response rebuilds the items on its own if it
        // arrives later.
        fetchRestaurantData();

        OrdersService.stop();

        try {
            // A one-shot listener that removes itself on the first global layout and then rebuilds
            // the items, so the cells are built once the window has real dimensions.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (dashboardAdapter != null)
                            dashboardAdapter.buildItems();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // only the first onStart after creation may show the payment reminder
        isFirstStart = true;
        // Consumes the static flag: a true value requests an in-app review, and resetting it to
        // false straight after ensures the next creation does not ask again.
        if (DashboardActivity.pendingWelcomeCheck) {
            InAppReviewHelper.requestReview(this, false);
        }
        DashboardActivity.pendingWelcomeCheck = false;

        // Runs last, after the list is set up, so a terms dialog can appear over a populated
        // dashboard.
        checkTermsOfService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pairs with the registration in onResume. Any exception on unregistering is only
            // printed.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ordersReceiver);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 15: take picture, 16: upload picture, 17: show notifications
        switch (requestCode) {
            case 15:
            case 16:
                try {
                    // permissions and grantResults are parallel arrays. The first denied camera or
                    // storage permission shows its dialog and returns without opening anything,
                    // while other permissions in the result are skipped. Empty arrays, as after an
                    // interrupted request, open nothing.
                    if (permissions.length == 0 || grantResults.length == 0) {
                        return;
                    }
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];

                        if (PermissionUtils.getCameraPermission().equals(permission)) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                DialogUtils.showPermissionDeniedDialog(this,
                                        StringUtils.getStringResource(
                                                this,
                                                R.string.camera_permission_header),
                                        StringUtils.getStringResource(
                                                this,
                                                R.string.camera_permission_message_for_take_picture));
                                return;
                            }
                        }
                        else if (PermissionUtils.getStoragePermission().equals(permission)) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                DialogUtils.showPermissionDeniedDialog(this,
                                        StringUtils.getStringResource(
                                                this,
                                                R.string.storage_permission_header),
                                        StringUtils.getStringResource(
                                                this,
                                                R.string.storage_permission_message));
                                return;
                            }
                        }
                    }

                    // Reached only when no camera or storage permission in the result was denied:
                    // code 15 opens the camera and code 16 opens the album.
                    if (requestCode == 15)
                        openCamera();
                    else if (requestCode == 16)
                        openAlbum();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 17:
                try {
                    // The notification result is not inspected. The items are rebuilt whatever the
                    // user chose, so the cells can show the new permission state.
                    dashboardAdapter.buildItems();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        try {
            // Registered again on every resume and balanced by the unregister in onPause.
            LocalBroadcastManager.getInstance(this).registerReceiver(ordersReceiver,
                    new IntentFilter("OrdersService_List"));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Rebuilds on every resume so the cells show state that changed on other screens,
            // including the unread values set in onStart, which runs before onResume.
            if (dashboardAdapter != null)
                dashboardAdapter.buildItems();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs after the rebuild, so a pending item image opens over a current dashboard.
        openPendingItemImage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Deep links are checked in a fixed order and the first match wins. Billing, POS,
            // coupons, store closings and the two order-report links clear the link after use,
            // while orders, menu, reviews, inbox, store hours and POS report leave it set. A link
            // whose permission check fails moves on to later checks and is cleared by the final
            // else unless one of them matches.
            if (DeepLink.getInstance() != null) {
                if (DeepLink.getInstance().isOrders()) {
                    ActivityNavigator.navigate(this, LiveOrdersFragment.class);
                }
                else if (DeepLink.getInstance().isBilling() && CartStateUtils.isSchedulingEnabled()) {
                    ActivityNavigator.navigate(this, BillingFragment.class);
                    DeepLink.clear();
                }
                else if (DeepLink.getInstance().isMenu()) {
                    ActivityNavigator.navigate(this, DashboardFragment.class);
                }
                else if (DeepLink.getInstance().isReviews() && UserPermissions.canViewReviews()) {
                    ActivityNavigator.navigate(this, ReviewsFragment.class);
                }
                else if (DeepLink.getInstance().isInbox() && UserPermissions.canViewInbox()) {
                    ActivityNavigator.navigate(this, ConversationListFragment.class);
                }
                else if (DeepLink.getInstance().isStoreHours() && UserPermissions.isOwnerSession()) {
                    ActivityNavigator.navigate(this, HomeTabsFragment.class);
                }
                else if (DeepLink.getInstance().isPos() && UserPermissions.canViewPos()) {
                    ActivityNavigator.navigate(this, PosFragment.class);
                    DeepLink.clear();
                }
                else if (DeepLink.getInstance().isPosReport() && UserPermissions.canViewPosReports()) {
                    ActivityNavigator.navigate(this, PosReportsFragment.class);
                }
                else if (DeepLink.getInstance().isCoupons() && UserPermissions.canManageDiscounts()) {
                    startActivityClearTop(DiscountListActivity.class);
                    DeepLink.clear();
                }
                else if (DeepLink.getInstance().isStoreClosings() && UserPermissions.isOwnerSession()) {
                    ClosingsActivity.launch(this, ClosingsActivity.ClosingsPage.STORE_CLOSINGS);
                    DeepLink.clear();
                }
                else if (DeepLink.getInstance().isOrderReportsLast7Days()) {
                    OrderReportsActivity.start(this, new DateRange(DateRange.DateRangeType.LAST_7_DAYS));
                    DeepLink.clear();
                }
                else if (DeepLink.getInstance().isOrderReportsLast30Days()) {
                    OrderReportsActivity.start(this, new DateRange(DateRange.DateRangeType.LAST_30_DAYS));
                    DeepLink.clear();
                }
                else {
                    DeepLink.clear();
                }
            }
            else {
                // With no deep link, the payment reminder and the notification request are
                // exclusive within one start. On a first start that shows the reminder, the
                // permission request waits until a later onStart.
                if (isFirstStart && CartStateUtils.canSubmitOrder()) {
                    showPaymentReminder();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    // Only on Android 13 and later, where POST_NOTIFICATIONS is a runtime
                    // permission, and only once per instance. The result returns with request code
                    // 17.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                            && !notificationPermissionRequested) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                17);
                        notificationPermissionRequested = true;
                    }
                }

                // Pushes the unread count and conversation to the adapter without rebuilding, and
                // the onResume that follows picks them up.
                int unread = AppState.getUnreadCount();
                dashboardAdapter.setUnreadCount(unread);
                dashboardAdapter.setMessageInfo(AppState.getUnreadConversation());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Cleared even when the try block failed, because the catch swallows the exception, so the
        // reminder is never retried on later starts.
        isFirstStart = false;
    }
}
