/*
 * Shows the customer report for a chosen time frame, starting with the last 7 days. Tapping the
 * picker opens a time-frame chooser. A preset range is applied at once and reloads the report. The
 * custom option instead launches a date-range picker for a result with request code 907, and
 * onActivityResult applies the returned range the same way. loadReports fetches the report for the
 * current timeFrame and passes both the report and that range to the adapter. The cancel listener
 * and the cell-click listener do nothing.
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
import com.galtadex.owner.view.customerreport.SingleCustomerReportCell;

import app.adapter.CustomerReportAdapter;
import app.marketing.DateRange;
import app.net.ApiRequests;
import app.net.BmCall;
import app.net.ErrorHandler;
import app.net.ResponseHandler;
import app.util.DialogUtils;
import app.util.StringUtils;

import customerreport.Customer;
import customerreport.CustomerReport;

import org.json.JSONObject;

public class CustomerReportsActivity extends BaseActivity {
    private BMDropDownPicker timeFramePicker;
    private RecyclerView recyclerView;

    private CustomerReportAdapter adapter;

    /**
     * Default range; onCreate uses it for the picker label and for the first load.
     */
    private DateRange timeFrame = new DateRange(DateRange.DateRangeType.LAST_7_DAYS);
    private final DateRange.DateRangeListener timeFrameListener = new DateRange.DateRangeListener() {
        @Override
        public void onDateRangeSelected(DateRange dateRange) {
            if(dateRange != null){
                try {
                    // A custom choice leaves timeFrame unchanged until a range comes back from the
                    // picker, so cancelling that picker keeps the previous range.
                    if (dateRange.isCustom()) {
                        // Request code 907: custom date range picking.
                        DateRangePickerActivity.launch(CustomerReportsActivity.this, 907);
                    } else {
                        CustomerReportsActivity.this.timeFrame = dateRange;
                        CustomerReportsActivity.this.timeFramePicker.setValue(timeFrame.getLabel(CustomerReportsActivity.this));
                        loadReports();
                    }
                }catch (Exception ex){ ex.printStackTrace(); }
            }
        }
    };
    private final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
    };

    private SingleCustomerReportCell.OnCellClickListener reportCellListener = new SingleCustomerReportCell.OnCellClickListener() {
        @Override
        public void onCustomerClick(Customer customer) {
        }
    };

    /**
     * Each request uses the timeFrame current at call time. On success the adapter is created if
     * it is missing, then given the parsed report. A parse exception is printed and the adapter
     * keeps its previous report.
     */
    private void loadReports() {
        ApiRequests.getCustomerReports(timeFrame, new ErrorHandler(this) {
            @Override
            protected void handleSuccess(JSONObject jsonObject, BmCall<ResponseHandler> call) {
                try {
                    final CustomerReport report = CustomerReport.parse(jsonObject);

                    if (adapter == null) {
                        adapter = new CustomerReportAdapter(CustomerReportsActivity.this, reportCellListener);
                        recyclerView.setAdapter(adapter);
                    }

                    if (adapter != null) {
                        adapter.setReport(report, timeFrame);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful 907 result that carries data is applied; cancellations and other
        // request codes are ignored.
        if(requestCode == 907 && resultCode == RESULT_OK && data != null){
            final DateRange dateRange = (DateRange) data.getSerializableExtra("TimeFrameAsDates");
            // A missing "TimeFrameAsDates" extra leaves the current range and report unchanged.
            if(dateRange != null){
                this.timeFrame = dateRange;
                this.timeFramePicker.setValue(timeFrame.getLabel(CustomerReportsActivity.this));
                loadReports();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_reports);

        timeFramePicker = findViewById(R.id.timeFramePicker);
        recyclerView = findViewById(R.id.recyclerView);

        setActionBarTitle(StringUtils.getStringResource(this, R.string.active_customers));

        adapter = new CustomerReportAdapter(this, reportCellListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A null range gives an empty label.
        timeFramePicker.setValue(timeFrame != null ? timeFrame.getLabel(this) : "");
        timeFramePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTimeFrameChooser(CustomerReportsActivity.this, timeFrame, timeFrameListener, cancelListener);
            }
        });

        // Loads the report for the default range when the screen opens.
        loadReports();
    }
}
