/*
 * Shows order reports for a selected date range and lets the user fax the report or open any
 * listed order. `timeFrame` is the shared state: it starts at TODAY, may be replaced by the launch
 * extra, and changes through the picker or through the custom-range result. Each change reloads
 * the list, and `loadReports` and `sendFax` both read it. Tapping an order tries native details
 * first, falling back to `viewOrder` on code 302 and to a web page on code 301.
 */
package com.galtadex.owner.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.core.BMDialog;
import com.galtadex.owner.view.BMButton;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.orderreport.SingleOrderReportCell;

import app.adapter.OrderReportAdapter;
import app.help.tour.OrdersAction;
import app.marketing.DateRange;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.orders.OrderReport;
import app.orders.OrderReportItem;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import org.json.JSONObject;

import screens.Analytics;
import screens.ScreenNameResolver;

public class OrderReportsActivity extends BaseActivity {
    
    // VIEWS
    private BMDropDownPicker timeFramePicker;
    private BMButton sendFaxButton;
    private RecyclerView reportsRecyclerView;
    
    // MEMBER CONSTANTS
    private DateRange.DateRangeListener timeFrameListener = new DateRange.DateRangeListener() {
        @Override
        public void onDateRangeSelected(final DateRange frame) {
            if (frame != null) {
                try {
                    if (frame.isCustom()) {
                        DateRangePickerActivity.launch(OrderReportsActivity.this, 907);
                    }
                    else {
                        timeFrame = frame;
                        timeFramePicker.setValue(frame.getLabel(OrderReportsActivity.this));
                        loadReports();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }            
        }
    };
    
    /**
     * Empty on purpose, so dismissing the chooser keeps the current range and list unchanged.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            
        }
    };
    
    /**
     * Rows passing a null item do nothing.
     */
    private SingleOrderReportCell.OrderClickListener reportCellListener = new SingleOrderReportCell.OrderClickListener() {
        @Override
        public void onOrderClick(final OrderReportItem orderReport) {
            if (orderReport != null) {
                openOrderDetails(orderReport.getOrderID());
            }
        }
    };
    
    // MEMBER VARIABLES
    private DateRange timeFrame = new DateRange(DateRange.DateRangeType.TODAY);
    private OrderReportAdapter reportsAdapter;

    /**
     * Fallback for code 301 from either details request. It opens the returned "Url" in a web
     * view, or shows the error toast when the body is null.
     */
    private void openWebOrderDetails(final long orderId) {
        ApiRequests.getOrderDetailUrl(orderId, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> errorHandler) {
                if (json != null) {
                    String urlOrder = JsonUtils.optString(json, "Url");
                    OrderDetailWebViewActivity.start(OrderReportsActivity.this, urlOrder);
                }
                else {
                	ToastUtils.show(OrderReportsActivity.this, StringUtils.getStringResource(OrderReportsActivity.this, R.string.error_toast));
                }
            }
        });
    }
    
    /**
     * Parses the report and passes it, together with the current range, to the adapter. The
     * adapter is created here only if it is still null, which onCreate normally prevents. Loading
     * the LAST_30_DAYS range also dismisses the inherited help presenter's `OrdersAction` help,
     * when a presenter exists. Parse or display errors are printed and leave the previous list in
     * place.
     */
    private void loadReports() {
        ApiRequests.getOrderReports(timeFrame, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject json, BmCall<ResponseHandler> errorHandler) {
                try {
                    OrderReport report = OrderReport.parse(json);
                    
                    if (reportsAdapter == null) {
                        reportsAdapter = new OrderReportAdapter(OrderReportsActivity.this, reportCellListener);
                        reportsRecyclerView.setAdapter(reportsAdapter);
                    }
                    if (reportsAdapter != null) {
                        reportsAdapter.setReport(report, timeFrame);
                    }
                    if (timeFrame != null && timeFrame.getTimeFrame() == DateRange.DateRangeType.LAST_30_DAYS && helpPresenter != null) {
                        helpPresenter.dismissHelpOfClass(OrdersAction.class);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * The range is passed under "InitialTimeFrameAsDates", the key onCreate reads, so the two keys
     * must match.
     */
    public static void start(BaseActivity activity, DateRange timeFrame) {
        try {
            Intent i = new Intent(activity, OrderReportsActivity.class);
            i.putExtra("InitialTimeFrameAsDates", timeFrame);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(i);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The empty handler subclass adds no success behaviour; the response is left to the inherited
     * `ErrorHandler` handling.
     */
    private void sendFax() {
        ApiRequests.sendOrderReportFax(timeFrame, new ErrorHandler(this) {});
    }

    /**
     * Reached only on code 302 from `openOrderDetails`. A 301 here still falls back to the web
     * page.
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
                OrderDetailsActivity.start(OrderReportsActivity.this, orderDetails);
            }
        });
    }
    
    /**
     * Code 301 opens the web page, 302 retries through `viewOrder`, and other codes use the
     * inherited handling. A parsed success opens the native details screen.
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
                OrderDetailsActivity.start(OrderReportsActivity.this, orderDetails);
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the custom-range request, confirmed and carrying data, changes the range; a
        // cancelled picker leaves it alone.
        if (requestCode == 907 && resultCode == Activity.RESULT_OK && intent != null) {
            // The result arrives under "TimeFrameAsDates", a different key from the launch extra.
            DateRange frame = (DateRange) intent.getSerializableExtra("TimeFrameAsDates");
            if (frame != null) {
                timeFrame = frame;
                timeFramePicker.setValue(frame.getLabel(this));
                loadReports();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reports);
        timeFramePicker = (BMDropDownPicker) findViewById(R.id.timeFramePicker);
        sendFaxButton = (BMButton) findViewById(R.id.sendFaxBTN);
        reportsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.order_reports));
        
        String screenName = ScreenNameResolver.getScreenName(getClass());
        Analytics.logEvent(this, "view_order_reports", screenName);
        
        // The adapter is attached before the first load, so the list area is set up while the
        // request runs.
        reportsAdapter = new OrderReportAdapter(this, reportCellListener);
        reportsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reportsRecyclerView.setAdapter(reportsAdapter);

        // GET EXTRAS
        try {
            // A wrong type in the extra makes the cast throw, which is printed and leaves the
            // default range.
            DateRange dates = (DateRange) getIntent().getSerializableExtra("InitialTimeFrameAsDates");
            if (dates != null) {
                timeFrame = dates;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        // SETUP TIME PICKER
        timeFramePicker.setValue(timeFrame != null ? timeFrame.getLabel(this) : "");
        timeFramePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTimeFrameChooserWithDefaults(OrderReportsActivity.this, timeFrame, timeFrameListener, cancelListener);
            }
        });
        
        sendFaxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event and the fax request are sent only after the user confirms
                // with OK.
                showAlert(getLocalizedString(R.string.send_fax), getLocalizedString(R.string.are_you_sure_to_send_fax), getLocalizedString(R.string.button_cancel), null, getLocalizedString(R.string.button_ok), new BMDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick() {
                        String screenName = ScreenNameResolver.getScreenName(OrderReportsActivity.this.getClass());
                        Analytics.logEvent(OrderReportsActivity.this, "send_order_reports_fax", screenName);
                        sendFax();
                    }
                });
            }
        });
        
        // First load, using either the default range or the one passed to `start`.
        loadReports();
    }
    
}
