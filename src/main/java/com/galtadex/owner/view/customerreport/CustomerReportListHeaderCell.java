/*
 * Builds a fixed header row for a RecyclerView list. The cell inflates its layout, stretches to
 * full width and sets its header text once from a string resource, and the nested holder wraps a
 * newly built cell. Nothing changes per position, so the holder has no bind method.
 */
package com.galtadex.owner.view.customerreport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.order.OrderDetailsHeaderView;

import app.util.StringUtils;

public class CustomerReportListHeaderCell extends LinearLayout
{
    private static final String TAG = CustomerReportListHeaderCell.class.getSimpleName();

    private OrderDetailsHeaderView header;


    public CustomerReportListHeaderCell(Context context)
    {
        super(context);

        // Inflating with this cell as root attaches the layout's children directly to it, which
        // lets the findViewById call below reach the header view.
        inflate(context,R.layout.customer_report_list_header_cell,this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        header = findViewById(R.id.header);
        header.setText(StringUtils.getStringResource(getContext(),R.string.customer_list));
    }

    public static class CustomerReportListHeaderHolder extends RecyclerView.ViewHolder
    {
        private CustomerReportListHeaderHolder(View itemView)
        {
            super(itemView);
        }

        public static CustomerReportListHeaderHolder create(Context context)
        {
            return new CustomerReportListHeaderHolder(new CustomerReportListHeaderCell(context));
        }
    }
}
