/*
 * Supplies the fixed header row of the order report list: a full-width cell whose only content is
 * a header view set once to the order list label. ListHeaderHolder wraps a new cell for
 * RecyclerView and has no bind step, because the text never changes after construction.
 */
package com.galtadex.owner.view.orderreport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.order.OrderDetailsHeaderView;

import app.util.StringUtils;

public class OrderReportListHeaderCell extends LinearLayout {
    private static final String TAG = OrderReportListHeaderCell.class.getSimpleName();

    private OrderDetailsHeaderView headerView;

    public OrderReportListHeaderCell(Context context) {
        super(context);

        inflate(context, R.layout.order_report_list_header_cell, this);

        // The cell is built in code instead of inflated into a parent, so it sets its own params
        // to fill the width and wrap its height.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.headerView = (OrderDetailsHeaderView) this.findViewById(R.id.header);
        this.headerView.setText(StringUtils.getStringResource(this.getContext(), R.string.order_list));
    }

    public static class ListHeaderHolder extends RecyclerView.ViewHolder {
        private ListHeaderHolder(View view) {
            super(view);
        }

        public static ListHeaderHolder create(Context context) {
            OrderReportListHeaderCell cell = new OrderReportListHeaderCell(context);
            return new ListHeaderHolder(cell);
        }
    }
}
