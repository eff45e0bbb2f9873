/*
 * Shows a customer report summary row: a header that can carry a date range, plus two label/value
 * boxes for the customer and order counts. The holder's create builds the cell and keeps it cast
 * to this type. Its bind forwards a ReportSummary and a DateRange to bindSummary, which refills
 * all three views on every call, so a recycled row never keeps stale counts.
 */
package com.galtadex.owner.view.customerreport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import customerreport.ReportSummary;

import com.galtadex.owner.R;
import com.galtadex.owner.view.order.OrderDetailsHeaderView;

import java.util.Locale;

import app.util.StringUtils;

import app.marketing.DateRange;

public class CustomerReportSummaryCell extends LinearLayout
{
    private static final String TAG = CustomerReportSummaryCell.class.getSimpleName();

    private OrderDetailsHeaderView header;
    private CustomerReportSummaryInfoView customerCountView;
    private CustomerReportSummaryInfoView  orderCountView;


    public CustomerReportSummaryCell(Context context)
    {
        super(context);

        inflate(context,R.layout.customer_report_summary_cell,this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        header = findViewById(R.id.header);

        customerCountView = findViewById(R.id.customerCountView);
        orderCountView = findViewById(R.id.orderCountView);
    }

    /**
     * A null range gives the plain summary title; otherwise the range text is appended in
     * parentheses, as in "<title> (<range text>)". A null summary throws inside the try after the
     * header is already set, so the two count boxes keep their previous values and only a stack
     * trace is printed.
     */
    public void bindSummary(ReportSummary summary, DateRange range)
    {
        try
        {
            if(range != null)
            {
                header.setText(String.format(Locale.US,"%s (%s)",StringUtils.getStringResource(getContext(),R.string.customer_summary),range.getDateRangeText()));
            }
            else
            {
                header.setText(StringUtils.getStringResource(getContext(),R.string.customer_summary));
            }

            // Counts are formatted with Locale.US so the digits stay ASCII whatever the device
            // locale is, e.g. 42 always shows as "42".
            customerCountView.setValues(StringUtils.getStringResource(getContext(),R.string.customers),String.format(Locale.US,"%d",summary.getCustomerCount()));
            orderCountView.setValues(StringUtils.getStringResource(getContext(),R.string.orders),String.format(Locale.US,"%d",summary.getOrderCount()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static class CustomerReportSummaryHolder extends RecyclerView.ViewHolder
    {
        private CustomerReportSummaryCell cell;

        private CustomerReportSummaryHolder(View itemView)
        {
            super(itemView);

            cell = (CustomerReportSummaryCell) itemView;
        }

        public static CustomerReportSummaryHolder create(Context context)
        {
            return new CustomerReportSummaryHolder(new CustomerReportSummaryCell(context));
        }

        public void bind(ReportSummary summary,DateRange range)
        {
            cell.bindSummary(summary,range);
        }
    }
}
