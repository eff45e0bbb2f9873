/*
 * Lists chargeback reports for a selectable time frame and opens the matching order when a report
 * is tapped. timeFrame is the shared state. It defaults to the last 30 days and changes when a
 * preset is chosen in the picker dialog or when a custom range comes back from
 * DateRangePickerActivity; loadReports sends it with the request and passes it to the adapter.
 * Reports reload on every onResume and after each preset choice. Opening an order goes through
 * openOrderDetails, and the response code decides the next step: 301 opens a web URL, 302 retries
 * through viewOrder, and any other code uses the default handling.
 */
package com.galtadex.owner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;
import com.galtadex.owner.view.BMDropDownPicker;
import com.galtadex.owner.view.chargebackreport.SingleChargebackReportCell;

import java.util.ArrayList;

import app.adapter.ChargebackReportAdapter;
import chargeback.ChargebackRecord;
import app.marketing.DateRange;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.order.OrderDetails;
import app.util.DialogUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import org.json.JSONObject;

public class ChargebackReportsActivity extends BaseActivity {

    private BMDropDownPicker timeFramePicker;
    private RecyclerView reportsRecyclerView;

    private ChargebackReportAdapter reportsAdapter;

    private DateRange timeFrame = new DateRange(DateRange.DateRangeType.LAST_30_DAYS);
    /**
     * A custom choice opens DateRangePickerActivity with request code 908, and the range is
     * applied later in onActivityResult. A preset is applied at once, shown in the picker and
     * followed by a reload. A null range is ignored.
     */
    private DateRange.DateRangeListener timeFrameListener = new DateRange.DateRangeListener() {
        @Override
        public void onDateRangeSelected(DateRange dateRange) {
            if (dateRange != null) {
                try {
                    if (dateRange.isCustom()) {
                        DateRangePickerActivity.launch(ChargebackReportsActivity.this, 908);
                    } else {
                        timeFrame = dateRange;
                        timeFramePicker.setValue(dateRange.getLabel(ChargebackReportsActivity.this));

                        loadReports();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Dismissing the time-frame dialog changes nothing; the current time frame and list stay as
     * they are.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    /**
     * Records are opened by their order ID; a null record is ignored.
     */
    private SingleChargebackReportCell.ChargebackClickListener reportCellListener = new SingleChargebackReportCell.ChargebackClickListener() {
        @Override
        public void onChargebackClick(ChargebackRecord chargebackRecord) {
            if (chargebackRecord != null)
                openOrderDetails(chargebackRecord.getOrderId());
        }
    };

    /**
     * Requests reports for the current timeFrame and parses the DataList array into records. The
     * adapter is created on demand if it is missing, then given the records together with the time
     * frame. A parse exception is printed, and the list keeps its previous contents.
     */
    private void loadReports() {
        ApiRequests.getChargebackReports(timeFrame, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                try {
                    ArrayList<ChargebackRecord> chargebacks = ChargebackRecord.fromJsonList(response.optJSONArray("DataList"));

                    if (reportsAdapter == null) {
                        reportsAdapter = new ChargebackReportAdapter(ChargebackReportsActivity.this, reportCellListener);
                        reportsRecyclerView.setAdapter(reportsAdapter);
                    }

                    if (reportsAdapter != null)
                        reportsAdapter.setChargebacks(chargebacks, timeFrame);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Both order-detail paths call this with an order ID when the server answers 301. It reads the
     * Url field and opens it in OrderDetailWebViewActivity; a null response shows the error toast
     * instead.
     */
    private void openReportUrl(final long chargebackId) {
        ApiRequests.getOrderDetailUrl(chargebackId, new ErrorHandler(ChargebackReportsActivity.this){
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                if (response != null) {
                    String url = JsonUtils.getString(response, "Url");

                    OrderDetailWebViewActivity.start(ChargebackReportsActivity.this, url);
                } else {
                    ToastUtils.showToast(ChargebackReportsActivity.this, StringUtils.getStringResource(ChargebackReportsActivity.this, R.string.error_toast));
                }
            }
        });
    }

    /**
     * Second attempt at loading an order, used after a 302. Here a 301 still falls back to the web
     * URL, but a 302 is not handled specially, so the two requests cannot keep calling each other.
     */
    private void fetchOrderDetails(final long orderId) {
        ApiRequests.viewOrder(orderId, new ErrorHandler(ChargebackReportsActivity.this){
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                OrderDetails orderDetails = OrderDetails.parse(response);

                OrderDetailsActivity.start(ChargebackReportsActivity.this, orderDetails);
            }

            @Override
            public void onResponse(JSONObject response, int responseCode, String message, BmCall<ResponseHandler> call) {
                if (responseCode == 301) {
                    openReportUrl(orderId);
                } else {
                    super.onResponse(response, responseCode, message, call);
                }
            }
        });
    }

    /**
     * First attempt at opening an order. For example, a 302 leads to viewOrder; if that answers
     * 301, the order opens as a web page; if it succeeds, the parsed details open in
     * OrderDetailsActivity.
     */
    public void openOrderDetails(final long orderId) {
        ApiRequests.getOrderDetails(orderId, new ErrorHandler(ChargebackReportsActivity.this){
            @Override
            protected void handleSuccess(JSONObject response, BmCall<ResponseHandler> call) {
                OrderDetails orderDetails = OrderDetails.parse(response);

                OrderDetailsActivity.start(ChargebackReportsActivity.this, orderDetails);
            }

            @Override
            public void onResponse(JSONObject response, int responseCode, String message, BmCall<ResponseHandler> call) {
                if (responseCode == 301) {
                    openReportUrl(orderId);
                } else if (responseCode == 302) {
                    fetchOrderDetails(orderId);
                } else {
                    super.onResponse(response, responseCode, message, call);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 908 is the request code used when launching the custom date range picker above.
        if (requestCode == 908) {
            if (resultCode == RESULT_OK && data != null) {
                DateRange range = (DateRange) data.getSerializableExtra("TimeFrameAsDates");
                if (range != null) {
                    // Only the time frame and its label are updated here. The reload comes from
                    // onResume, which runs after this callback when the picker returns.
                    this.timeFrame = range;
                    this.timeFramePicker.setValue(range.getLabel(ChargebackReportsActivity.this));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargeback_reports);

        this.timeFramePicker = (BMDropDownPicker) findViewById(R.id.timeFramePicker);
        this.reportsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setActionBarTitle(StringUtils.getStringResource(ChargebackReportsActivity.this, R.string.chargeback_reports));

        // The adapter is attached before any data loads, so the list is empty until the first
        // response arrives.
        this.reportsAdapter = new ChargebackReportAdapter(ChargebackReportsActivity.this, reportCellListener);
        this.reportsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.reportsRecyclerView.setAdapter(reportsAdapter);

        this.timeFramePicker.setValue(timeFrame != null ? timeFrame.getLabel(ChargebackReportsActivity.this) : "");
        this.timeFramePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTimeFrameChooserWithDefaults(ChargebackReportsActivity.this, timeFrame, timeFrameListener, cancelListener);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every return to the screen, which also covers a custom range just picked.
        loadReports();
    }
}
