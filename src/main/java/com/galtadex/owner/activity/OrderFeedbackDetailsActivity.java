/*
 * Shows one customer review of an order, taken from the launching intent, and offers three actions
 * on it: calling the customer, sharing the review and opening the order. `orderFeedback` is read
 * once in onCreate; every later handler depends on it, so the screen closes at once when it is
 * missing. Sharing is two steps: the share dialog reports a chosen target through `shareListener`,
 * and only then is the share content requested from the server and handed to that target. Opening
 * the order walks a chain of requests: `getOrderDetails`, then on code 302 `viewOrder`, and on
 * code 301 at either step a web page URL shown in a web view. A successful parse at either step
 * opens the native details screen.
 */
package com.galtadex.owner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.IconButton;
import com.galtadex.owner.view.RatingView;

import java.util.Locale;

import app.feedback.OrderFeedbackItem;
import app.marketing.ShareConfig;
import app.marketing.ShareTarget;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.style2.Theme;
import app.util.JsonUtils;
import app.util.PhoneUtils;
import app.util.StringUtils;

import org.json.JSONObject;

import screens.Analytics;
import screens.ScreenNameResolver;

public class OrderFeedbackDetailsActivity extends BaseActivity {

    /**
     * Set only in onCreate from the "OrderFeedback" extra. When it is null, onCreate finishes
     * before any click listener is attached, so the handlers below can read it without checks.
     */
    private OrderFeedbackItem orderFeedback;
    
    private TextView userNameView;
    private TextView orderIdView;
    private RatingView ratingView;
    private TextView timeView;
    private TextView dateView;
    private TextView noteView;
    
    private IconButton callButton;
    private IconButton shareButton;
    private IconButton orderDetailsButton;
    
    /**
     * Handed to `ShareTarget.showShareDialog` by the share button. The selected target is not used
     * directly; `shareFeedback` first fetches the content to share.
     */
    private ShareTarget.ShareTargetListener shareListener = new ShareTarget.ShareTargetListener() {
        @Override
        public void onTargetSelected(final ShareTarget shareTarget) {
            shareFeedback(shareTarget);
        }
    };

    /**
     * Fallback reached when either details request answers with code 301. It asks for a page URL
     * and opens it in `OrderDetailWebViewActivity`, passing on whatever `JsonUtils.optString`
     * returns for "Url". A null body shows the generic error toast instead.
     */
    private void openWebOrderDetails(final long orderId) {
        ApiRequests.getOrderDetailUrl(orderId, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> errorHandler) {
                if (json != null) {
                    String urlOrder = JsonUtils.optString(json, "Url");
                    OrderDetailWebViewActivity.start(OrderFeedbackDetailsActivity.this, urlOrder);
                }
                else {
                    showToast(StringUtils.getStringResource(OrderFeedbackDetailsActivity.this, R.string.error_toast));
                }
            }
        });
    }
    
    /**
     * The item travels under the "OrderFeedback" key, which onCreate reads back with
     * `getSerializable`, so the two keys must stay equal. CLEAR_TOP with SINGLE_TOP reuses an
     * instance already in the task and clears the activities above it. Any failure to start is
     * printed and swallowed.
     */
    public static void start(BaseActivity activity, OrderFeedbackItem orderFeedback) {
        try {
            Intent i = new Intent(activity, OrderFeedbackDetailsActivity.class);
            i.putExtra("OrderFeedback", orderFeedback);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(i);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Second step of the details chain, reached only from `openOrderDetails` on code 302. Here
     * code 301 still diverts to the web page, and other codes go to the inherited handling. For
     * example, 302 followed by 301 ends in the web view.
     */
    private void loadOrderDetailsById(final long orderId) {
        ApiRequests.viewOrder(orderId, new ErrorHandler(this) {
            @Override
            public void onResponse(JSONObject json, int errorCode, String errorMessage, BmCall<ResponseHandler> failedCall) {
                if (errorCode == 301) {
                    openWebOrderDetails(orderId);
                }
                else {
                    super.onResponse(json, errorCode, errorMessage, failedCall);
                }
            }
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> errorHandler) {
                OrderDetails orderDetails = OrderDetails.parse(json);
                OrderDetailsActivity.start(OrderFeedbackDetailsActivity.this, orderDetails);
            }
        });
    }
    
    /**
     * The server's share content for this order is fetched on every selection. The target's
     * `share` runs only when both the target and the parsed config are non-null; otherwise the
     * selection has no visible effect. Exceptions thrown while issuing the request are printed and
     * ignored.
     */
    private void shareFeedback(final ShareTarget shareTarget) {
        try {
            ApiRequests.shareReview(orderFeedback.getOrderId(), new ErrorHandler(this) {
                @Override
                protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> errorHandler) {
                    ShareConfig shareConfig = ShareConfig.fromJson(json);
                    if (shareTarget != null && shareConfig != null) {
                        shareTarget.share(OrderFeedbackDetailsActivity.this, shareConfig);
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * First step of the details chain: code 301 opens the web page, 302 retries through
     * `loadOrderDetailsById`, and any other code goes to the inherited `ErrorHandler` handling. A
     * parsed success opens `OrderDetailsActivity` directly.
     */
    public void openOrderDetails(final long orderId) {
        ApiRequests.getOrderDetails(orderId, new ErrorHandler(this) {
            @Override
            public void onResponse(JSONObject json, int errorCode, String errorMessage, BmCall<ResponseHandler> failedCall) {
                if (errorCode == 301) {
                    openWebOrderDetails(orderId);
                }
                else if (errorCode == 302) {
                    loadOrderDetailsById(orderId);
                }
                else {
                    super.onResponse(json, errorCode, errorMessage, failedCall);
                }
            }
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> errorHandler) {
                OrderDetails orderDetails = OrderDetails.parse(json);
                OrderDetailsActivity.start(OrderFeedbackDetailsActivity.this, orderDetails);
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_feedback_details);

        // These lookups must come after `setContentView`, or they would find no views.
        userNameView = (TextView) findViewById(R.id.userNameTV);
        orderIdView = (TextView) findViewById(R.id.orderIdTV);
        ratingView = (RatingView) findViewById(R.id.ratingView);
        timeView = (TextView) findViewById(R.id.timeTV);
        dateView = (TextView) findViewById(R.id.dateTV);
        noteView = (TextView) findViewById(R.id.noteTV);
        callButton = (IconButton) findViewById(R.id.callBTN);
        shareButton = (IconButton) findViewById(R.id.shareBTN);
        orderDetailsButton = (IconButton) findViewById(R.id.orderDetailsBTN);

        // GET DATA
        Bundle extras = getIntent().getExtras();
        // The intent may carry no extras at all, which leaves `orderFeedback` null and triggers
        // the exit below.
        if (extras != null) {
            orderFeedback = (OrderFeedbackItem) extras.getSerializable("OrderFeedback");
        }

        // NULL CHECK
        if (orderFeedback == null) {
            showToast(StringUtils.getStringResource(this, R.string.error_toast));
            finish();
            return;
        }
        
        // Logged only after the null check, so the item's fields can be read. A missing source is
        // sent as an empty string.
        String screenName = ScreenNameResolver.getScreenName(getClass());
        Analytics.logReviewEvent(this, "view_rating", screenName, orderFeedback.getOrderId(), orderFeedback.getRating(), orderFeedback.getSource() != null ? orderFeedback.getSource() : "");
        
        // SET NAVIGATION TITLE
        setActionBarTitle(StringUtils.getStringResource(this, R.string.screen_review));

        // SET USERNAME
        Theme.applyMediumTypeface(userNameView);
        userNameView.setTextColor(Theme.getStrokeColor());
        userNameView.setText(orderFeedback.getUserName());
        
        Theme.applyRegularTypeface(orderIdView);
        orderIdView.setTextColor(Theme.getTaupeColor());
        // `Locale.US` keeps the digits in ASCII on any device locale; for example, order 1234
        // shows as "Order #1234".
        orderIdView.setText(String.format(Locale.US, "Order #%d", orderFeedback.getOrderId()));
        
        // A rating of zero or below hides the stars entirely, though `setRating` still receives
        // the value.
        ratingView.setVisibility(orderFeedback.getRating() > 0 ? View.VISIBLE : View.GONE);
        ratingView.setRating(orderFeedback.getRating());
        
        // SET TIME
        Theme.applyRegularTypeface(timeView);
        timeView.setTextColor(Theme.getStrokeColor());
        timeView.setText(orderFeedback.getTime());
        Theme.applyRegularTypeface(dateView);
        dateView.setTextColor(Theme.getStrokeColor());
        dateView.setText(orderFeedback.getDate());
        
        // SET NOTE
        Theme.applyItalicTypeface(noteView);
        noteView.setTextColor(Theme.getTaupeColor());
        // A null note shows as empty text, and surrounding whitespace is trimmed so a blank note
        // leaves no visible gap.
        String note = orderFeedback.getNote() != null ? orderFeedback.getNote().trim() : "";
        noteView.setText(note);

        // SET UP BUTTONS
        callButton.setIconAndTitle(R.drawable.order_feedback_call, StringUtils.getStringResource(this, R.string.call_customer));
        // Logs the call event before dialling. Any exception from logging or dialling is printed
        // and swallowed, so a failed dial leaves the screen open.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String screenName = ScreenNameResolver.getScreenName(OrderFeedbackDetailsActivity.this.getClass());
                    Analytics.logReviewEvent(OrderFeedbackDetailsActivity.this, "review_call_customer", screenName, orderFeedback.getOrderId(), orderFeedback.getRating(), orderFeedback.getSource() != null ? orderFeedback.getSource() : "");
                    PhoneUtils.dialPhoneNumber(OrderFeedbackDetailsActivity.this, orderFeedback.getPhoneNumber());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shareButton.setIconAndTitle(R.drawable.order_feedback_share, StringUtils.getStringResource(this, R.string.share_header));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the chooser; the network request waits until `shareListener` reports
                // a choice.
                ShareTarget.showShareDialog(OrderFeedbackDetailsActivity.this, shareListener);
            }
        });
        orderDetailsButton.setIconAndTitle(R.drawable.order_feedback_order_details, StringUtils.getStringResource(this, R.string.order_details));
        orderDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the details chain for this review's order. An exception thrown while
                    // issuing the request is printed and ignored.
                    openOrderDetails(orderFeedback.getOrderId());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
}
