/*
 * Shows one order's details and lets the owner act on it: confirm it, set an estimate, mark it
 * ready or out for delivery, print it, resend a fax or ask the customer to call. The order lives
 * in the static currentOrder, which start sets before launching, and onCreate and onResume finish
 * the screen if it is null. Each server action goes through ApiRequests with an ErrorHandler.
 * Where a handleSuccess parses the returned order, it replaces currentOrder if parsing gives a
 * non-null result, then calls refreshViews to rebind the list adapter, the footer and the print
 * button. Cell and dialog listeners send taps to these actions, to other activities, or to the
 * map, phone and browser helpers.
 */
package com.galtadex.owner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.order.OrderDetailsCustomerInfoCell;
import com.galtadex.owner.view.order.OrderDetailsDeliveryTrackingUrlCell;
import com.galtadex.owner.view.order.OrderDetailsEstimateDialogView;
import com.galtadex.owner.view.order.OrderDetailsFooterView;
import com.galtadex.owner.view.order.OrderDetailsMoreActionsDialogView;
import com.galtadex.owner.view.order.OrderDetailsOrderCancelRequestInfoCell;
import com.galtadex.owner.view.order.OrderDetailsOrderReceiptImageInfoCell;
import com.galtadex.owner.view.order.OrderDetailsPaymentCell;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Date;
import java.util.Map;

import app.adapter.OrderDetailsAdapter;
import app.help.tour.CancelOrderHelp;
import app.help.tour.OrderHelpTip;
import app.marketing.Address;
import app.net.ErrorHandler;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.style2.PrintHelper;
import app.style2.Theme;
import app.util.AddressFormatter;
import app.util.DialogUtils;
import app.util.PhoneUtils;
import app.util.StringUtils;
import app.util.WebHelper;
import app.util.UserPermissions;
import screens.Analytics;
import screens.MenuOptions;
import screens.ScreenNameResolver;

import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Shared between start and this screen instead of being passed in the intent, so it outlives
     * the activity and is replaced by any later start or by a successful server update.
     */
    public static OrderDetails currentOrder;

    /**
     * currentOrder is set before startActivity because onCreate reads it at once. With CLEAR_TOP
     * and SINGLE_TOP an existing instance is reused, and its onResume redraws for the new order.
     */
    public static void start(BaseActivity sourceActivity, OrderDetails order) {
        try {
            Intent orderDetailsIntent = new Intent(sourceActivity, OrderDetailsActivity.class);
            orderDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            OrderDetailsActivity.currentOrder = order;
            sourceActivity.startActivity(orderDetailsIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private TextView cancelledTextView;
    private RecyclerView itemsRecyclerView;
    private OrderDetailsAdapter orderAdapter;
    private OrderDetailsFooterView footerView;
    private FloatingActionButton moreActionsButton;

    /**
     * Asks first only for past or future orders, because only those set a title and message. Any
     * other order leaves both empty and prints straight away. Both paths log the manual print
     * event when receipt info exists.
     */
    private void confirmPrintReceipt() {
        try {
            String title = "";
            String message = "";
            if (OrderDetailsActivity.currentOrder.getOrderInfo().isPast()) {
                //This is a past order!
                title = getLocalizedString(R.string.past_order);
                message = getLocalizedString(R.string.this_is_a_past_order_do_you_want_to_print);
            } else if (OrderDetailsActivity.currentOrder.getOrderInfo().isFuture()) {
                //This is a future order!
                title = getLocalizedString(R.string.future_order);
                message = getLocalizedString(R.string.this_is_a_future_order_do_you_want_to_print);
            }

            if (title != null && title.trim().length() > 0 && message != null && message.trim().length() > 0) {
                showAlert(title, message, getLocalizedString(R.string.button_cancel), null, getLocalizedString(R.string.button_ok), new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        // currentOrder is read again when OK is tapped, so the event uses the
                        // order held at that moment.
                        if (currentOrder != null && currentOrder.getReceiptInfo() != null) {
                            Analytics.logEvent(OrderDetailsActivity.this, "manual_print_receipt", ScreenNameResolver.getScreenName(OrderDetailsActivity.class), currentOrder.getReceiptInfo().getOrderId());
                        }
                        printReceipt();
                    }
                });
            } else {
                if (currentOrder != null && currentOrder.getReceiptInfo() != null) {
                    Analytics.logEvent(OrderDetailsActivity.this, "manual_print_receipt", ScreenNameResolver.getScreenName(OrderDetailsActivity.class), currentOrder.getReceiptInfo().getOrderId());
                }
                printReceipt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error path of printOrder: it logs a failure event when receipt info exists and shows the
     * message from the print helper in an alert.
     */
    private final PrintHelper.PrintListener printCallback = new PrintHelper.PrintListener() {
        @Override
        public void onError(String errorMessage) {
            if (currentOrder != null && currentOrder.getReceiptInfo() != null) {
                Analytics.logEvent(OrderDetailsActivity.this, "print_failure", ScreenNameResolver.getScreenName(OrderDetailsActivity.class), currentOrder.getReceiptInfo().getOrderId());
            }
            showAlert(errorMessage, "Failed to print!");
        }

        @Override
        public void onSuccess() {
            if (currentOrder != null && currentOrder.getReceiptInfo() != null) {
                Analytics.logEvent(OrderDetailsActivity.this, "print_failure", ScreenNameResolver.getScreenName(OrderDetailsActivity.class), currentOrder.getReceiptInfo().getOrderId());
            }
            showAlert(getLocalizedString(R.string.print_setup), //Title
                    getLocalizedString(R.string.your_printer_is_not_configured_yet_do_you_want_to_setup_it_now), //Body
                    getLocalizedString(R.string.button_cancel), //Negative Text
                    null, //Negative Listener
                    getLocalizedString(R.string.button_ok), //Positive Text
                    new BMDialog.PositiveListener() { //Positive Listener
                        @Override
                        public void onPositiveClick() {
                            startActivityClearTop(PrintSettingsActivityV2.class);
                        }
                    });
        }
    };

    private final View.OnClickListener printClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmPrintReceipt();
        }
    };

    /**
     * Tracking link taps open in the browser through WebHelper.
     */
    private OrderDetailsDeliveryTrackingUrlCell.TrackingUrlListener trackingUrlListener = new OrderDetailsDeliveryTrackingUrlCell.TrackingUrlListener() {
        @Override
        public void onTrackingUrlClicked(String trackingUrl) {
            WebHelper.openUrlInBrowser(OrderDetailsActivity.this, trackingUrl);
        }
    };

    /**
     * Map and call taps from the customer cell go straight to the map and dialer helpers.
     */
    private OrderDetailsCustomerInfoCell.CustomerInfoListener customerInfoListener = new OrderDetailsCustomerInfoCell.CustomerInfoListener() {
        @Override
        public void onMapClicked(Address customerAddress) {
            AddressFormatter.openMap(OrderDetailsActivity.this, customerAddress);
        }

        @Override
        public void onCallClicked(String phoneNumber) {
            PhoneUtils.dialPhoneNumber(OrderDetailsActivity.this, phoneNumber);
        }
    };

    private OrderDetailsPaymentCell.PaymentActionListener paymentListener = new OrderDetailsPaymentCell.PaymentActionListener() {
        @Override
        public void onViewSecureInfo() {
            startActivityClearTop(SecureInfoActivity.class);
        }
    };

    /**
     * Upload uses request code 943, which onActivityResult matches to dismiss the order help tip
     * after a successful result.
     */
    private OrderDetailsOrderReceiptImageInfoCell.ReceiptActionListener receiptImageListener = new OrderDetailsOrderReceiptImageInfoCell.ReceiptActionListener() {
        @Override
        public void onViewReceipt() {
            try {
                startActivityClearTop(OrderAdjustmentDetailsActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUploadReceipt() {
            try {
                UploadReceiptOptionsActivity.start(OrderDetailsActivity.this, 943);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sending a cancel request uses code 944, which onActivityResult pairs with the cancel order
     * help.
     */
    private OrderDetailsOrderCancelRequestInfoCell.CancelRequestListener cancelRequestListener = new OrderDetailsOrderCancelRequestInfoCell.CancelRequestListener() {
        @Override
        public void onViewRequested() {
            try {
                startActivityClearTop(OrderCancelDetailsActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelRequested() {
            try {
                OrderCancelSendActivity.start(OrderDetailsActivity.this, 944);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Confirm sends status 2 with no estimate time. Ready first shows a dialog and then sends
     * status 3.
     */
    private OrderDetailsFooterView.ClickListener footerListener = new OrderDetailsFooterView.ClickListener() {
        @Override
        public void onEstimateClicked() {
            showEstimateDialog();
        }

        @Override
        public void onReadyClicked() {
            confirmStatusAdvance();
        }

        @Override
        public void onConfirmClicked() {
            try {
                confirmOrder(2, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Resending the fax and asking the customer to call are each confirmed by a dialog first. A
     * support call dials directly, and printing goes through the same past or future check as the
     * print button.
     */
    private OrderDetailsMoreActionsDialogView.MoreActionsListener moreActionsListener = new OrderDetailsMoreActionsDialogView.MoreActionsListener() {
        @Override
        public void onResendFax() {
            confirmResendFax();
        }

        @Override
        public void onCallSupport(String phoneNumber) {
            PhoneUtils.dialPhoneNumber(OrderDetailsActivity.this, phoneNumber);
        }

        @Override
        public void onAskCustomerToCall() {
            confirmCallRestaurant();
        }

        @Override
        public void onPrintOrderDetails() {
            confirmPrintReceipt();
        }
    };

    /**
     * Needs currentOrder with receipt info. A null there throws inside the try and is only
     * printed, so nothing is sent. On success the screen shows a message dialog with only an OK
     * button.
     */
    private void resendFax() {
        try {
            ApiRequests.resendOrderFax(currentOrder.getReceiptInfo().getOrderId(), new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                    DialogUtils.showMessageDialog(OrderDetailsActivity.this,
                            StringUtils.getStringResource(OrderDetailsActivity.this, R.string.resend_fax),
                            StringUtils.getStringResource(OrderDetailsActivity.this, R.string.resend_fax_success_message),
                            null, null, StringUtils.getStringResource(OrderDetailsActivity.this, R.string.button_ok), null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as resendFax, but it sends the customer callback email and shows its own success
     * message.
     */
    private void askCustomerToCallRestaurant() {
        try {
            ApiRequests.sendCustomerCallbackEmail(currentOrder.getReceiptInfo().getOrderId(), new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                    DialogUtils.showMessageDialog(OrderDetailsActivity.this,
                            StringUtils.getStringResource(OrderDetailsActivity.this, R.string.ask_customer_to_call_restaurant),
                            StringUtils.getStringResource(OrderDetailsActivity.this, R.string.ask_customer_to_call_restaurant_success_message),
                            null, null, StringUtils.getStringResource(OrderDetailsActivity.this, R.string.button_ok), null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an order status update via API and refreshes the order from the response.
     *
     * @param newStatus The new status code.
     */
    private void confirmOrder(final int newStatus, Date estimateTime) {
        // estimateTime is passed through unchanged; both callers in this class pass null.
        try {
            ApiRequests.setOrderConfirmStatus(currentOrder.getReceiptInfo().getOrderId(), newStatus, estimateTime, new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                    try {
                        // Parses the whole updated order from the response body.
                        OrderDetails receivedOrder = OrderDetails.parse(response);
                        if (receivedOrder != null && receivedOrder.getReceiptInfo() != null) {
                            Analytics.logEvent(OrderDetailsActivity.this, "confirm_order", ScreenNameResolver.getScreenName(OrderDetailsActivity.class), receivedOrder.getReceiptInfo().getOrderId());
                        }
                        // If the response does not parse to an order, the old order is kept, but
                        // the views are still refreshed.
                        if (receivedOrder != null) {
                            currentOrder = receivedOrder;
                        }
                        refreshViews();
                        // Only a confirm (status 2) can print here, and only when PrintHelper
                        // reports auto print as ready. Status 3 never prints.
                        if (newStatus == 2 && PrintHelper.isAutoPrintReady()) {
                            printReceipt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like confirmOrder but changes only the estimate, with no analytics event and no printing.
     */
    private void updateEstimate(Date estimateTime) {
        try {
            ApiRequests.setOrderEstimate(currentOrder.getReceiptInfo().getOrderId(), estimateTime,
                    new ErrorHandler(OrderDetailsActivity.this) {

                        @Override
                        protected void handleSuccess(
                                JSONObject response,
                                BmCall<ResponseHandler> call) {
                            try {

                                OrderDetails receivedOrder = OrderDetails
                                        .parse(response);
                                if (receivedOrder != null) {
                                    currentOrder = receivedOrder;
                                }

                                refreshViews();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmCallRestaurant() {
        DialogUtils.showMessageDialog(OrderDetailsActivity.this,
                StringUtils.getStringResource(OrderDetailsActivity.this, R.string.ask_customer_to_call_restaurant),
                StringUtils.getStringResource(OrderDetailsActivity.this, R.string.ask_customer_to_call_restaurant_confirm_message),
                StringUtils.getStringResource(OrderDetailsActivity.this, R.string.button_cancel), null, StringUtils.getStringResource(OrderDetailsActivity.this, R.string.button_ok), new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        askCustomerToCallRestaurant();
                    }
                });
    }

    private void showEstimateDialog() {
        // If the footer reports the estimate as overdue, the picker is not opened and the views
        // are refreshed instead.
        if (OrderDetailsFooterView.isEstimateOverdue(currentOrder)) {
            showToast("Oops, too late to provide estimate time");
            refreshViews();
        } else {
            // Recorded when the dialog opens, to measure how long the owner takes to pick a time.
            final long startTime = System.currentTimeMillis();
            DialogUtils.showOrderEstimateDialog(OrderDetailsActivity.this, currentOrder,
                    new OrderDetailsEstimateDialogView.EstimateTimeListener() {
                        @Override
                        public void onEstimateChanged(Date estimateTime) {
                            try {
                                // An estimate picked more than a minute after opening the dialog is rejected
                                long interval = System.currentTimeMillis() - startTime;
                                // Example: the dialog opens at t. Picking at t+61000 ms gives an
                                // interval of 61000, so the dialog is reopened, which checks for
                                // overdue again and sets a fresh start time. Picking at t+59000
                                // sends the estimate.
                                if (interval > 60000) {
                                    refreshViews();
                                    showEstimateDialog();
                                    showToast("Oops, please try again");
                                } else {
                                    updateEstimate(estimateTime);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The label depends on order type: type two reads as out for delivery, type one as ready to
     * pickup. Any other type leaves the label empty, so the title is empty and the message is just
     * "?". OK sends status 3.
     */
    private void confirmStatusAdvance() {
        try {
            String actionLabel = "";
            if (currentOrder.getOrderInfo().isOrderTypeTwo()) {
                actionLabel = StringUtils.getStringResource(this, R.string.out_for_delivery).toUpperCase();
            } else if (currentOrder.getOrderInfo().isOrderTypeOne()) {
                actionLabel = StringUtils.getStringResource(this, R.string.ready_to_pickup).toUpperCase();
            }
            final String dialogMessage = actionLabel + "?";
            DialogUtils.showMessageDialog(this, actionLabel, dialogMessage, StringUtils.getStringResource(this, R.string.button_cancel), null,
                    StringUtils.getStringResource(this, R.string.button_ok), new BMDialog.PositiveListener() {
                        @Override
                        public void onPositiveClick() {
                            confirmOrder(3, null);
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void confirmResendFax() {
        DialogUtils.showMessageDialog(OrderDetailsActivity.this,
                StringUtils.getStringResource(OrderDetailsActivity.this, R.string.resend_fax),
                StringUtils.getStringResource(OrderDetailsActivity.this, R.string.resend_fax_confirm_message),
                StringUtils.getStringResource(OrderDetailsActivity.this, R.string.button_cancel), null, StringUtils.getStringResource(OrderDetailsActivity.this, R.string.button_ok), new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        resendFax();
                    }
                });
    }

    /**
     * Passes the baseContext captured in attachBaseContext along with the activity. Success logs
     * print_success, and errors go to printCallback.
     */
    private void printReceipt() {
        PrintHelper.printOrder(OrderDetailsActivity.this, baseContext, currentOrder, printCallback, new PrintHelper.PrintSuccessListener() {
            @Override
            public void onSuccess() {
                if (currentOrder != null && currentOrder.getReceiptInfo() != null) {
                    Analytics.logEvent(OrderDetailsActivity.this, "print_success", ScreenNameResolver.getScreenName(OrderDetailsActivity.class), currentOrder.getReceiptInfo().getOrderId());
                }
            }
        });
    }

    /**
     * The print button shows only with print permission, on an order that is neither confirmed nor
     * cancelled; otherwise the action bar button is hidden. An exception, such as null order info,
     * is printed and skips the steps after it.
     */
    private void refreshViews() {
        try {
            orderAdapter.setOrder(currentOrder);
            footerView.bind(currentOrder);

            //Print Icon
            if (UserPermissions.canPrint() && !currentOrder.isOrderConfirmed() && !currentOrder.getOrderInfo().isCancelled()) {
                setActionBarButton(R.drawable.action_bar_print, printClickListener);
            } else {
                hideActionButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return The {@link RecyclerView} item at the specified position. May be {@code null}
     * if position doesn't exist.
     */
    public View getViewAtPosition(int position) {
        // Also returns null when the holder is not laid out, for example when the item is scrolled
        // off screen.
        try {
            RecyclerView.ViewHolder viewHolder =
                    itemsRecyclerView.findViewHolderForAdapterPosition(position);
            return viewHolder != null ? viewHolder.itemView : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the adapter position for the given view type, or -1 when there is none or an error
     * occurs. It scrolls smoothly only to a found position.
     */
    public int scrollToItem(int itemViewType) {
        int itemPosition = -1;
        try {
            itemPosition = orderAdapter.getPositionForViewType(itemViewType);
            if (itemPosition >= 0) {
                itemsRecyclerView.smoothScrollToPosition(itemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemPosition;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 943 and 944 match the codes passed when starting receipt upload and the cancel request.
        // On RESULT_OK the matching help tip is dismissed; other results do nothing.
        if (requestCode == 943) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (helpPresenter != null) {
                        helpPresenter.dismissHelpOfClass(OrderHelpTip.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == 944) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (helpPresenter != null) {
                        helpPresenter.dismissHelpOfClass(CancelOrderHelp.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Kept for PrintHelper. It is captured before super.attachBaseContext and cleared in
     * onDestroy, so it does not outlive the activity.
     */
    private Context baseContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        baseContext = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);


        cancelledTextView = (TextView) findViewById(R.id.orderCancelledTV);
        itemsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        moreActionsButton = (FloatingActionButton) findViewById(R.id.moreActionsFAB);
        footerView = (OrderDetailsFooterView) findViewById(R.id.orderDetailsFooterView);

        // Guards a launch that did not go through start. finish and return skip all of the binding
        // below.
        if (currentOrder == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            this.finish();
            return;
        }

        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_order_details));

        Theme.applyMediumTypeface(cancelledTextView);
        // The cancelled banner is set only here; refreshViews does not touch it, so it reflects
        // the order as it was at creation.
        cancelledTextView.setVisibility(currentOrder.getOrderInfo() != null && currentOrder.getOrderInfo().isCancelled() ? View.VISIBLE : View.GONE);

        // The adapter gets every cell listener up front. The order itself is handed to it later,
        // in refreshViews from onResume.
        orderAdapter = new OrderDetailsAdapter(this, trackingUrlListener, customerInfoListener, paymentListener, receiptImageListener, cancelRequestListener);
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemsRecyclerView.setAdapter(orderAdapter);

        moreActionsButton.setBackgroundTintList(ColorStateList.valueOf(Theme.getRedColor()));

        moreActionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads currentOrder at click time, so the dialog sees the latest order from the
                // server.
                DialogUtils.showOrderMoreActionsDialog(OrderDetailsActivity.this, currentOrder, moreActionsListener);
            }
        });

        footerView.setClickListener(footerListener);

    }

    @Override
    protected void onDestroy() {
        baseContext = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again because the static can be null when the screen comes back.
        if (currentOrder == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            this.finish();
            return;
        }
        // The order is first bound to the views here, not in onCreate.
        refreshViews();
    }

    @Override
    protected Map<Integer, String> getUserConfig() {
        // Builds the menu config from the business entity id and the order id, both cast to int.
        // It returns null when the account, restaurant, order or receipt info is missing, or when
        // an exception occurs.
        try {
            if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null && currentOrder != null && currentOrder.getReceiptInfo() != null)
                return MenuOptions.build((int) (App.getInstance().account.getRestaurant().getBusinessEntityID()), (int) currentOrder.getReceiptInfo().getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
