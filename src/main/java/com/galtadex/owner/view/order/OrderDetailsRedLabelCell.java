/*
 * Shows a single colored header label in the order details list that marks an order as future or
 * past. The holder creates the cell and forwards each bound order to updateLabel. That method sets
 * the label text from string resources and hides the label for orders that are neither.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import app.style2.Theme;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

import app.util.StringUtils;

public class OrderDetailsRedLabelCell extends LinearLayout {

    private static final String TAG = OrderDetailsRedLabelCell.class.getSimpleName();

    public static class RedLabelViewHolder extends RecyclerView.ViewHolder {

        private OrderDetailsRedLabelCell cell;

        /**
         * No listener is involved; the holder only creates the cell and forwards bind calls.
         */
        public static RedLabelViewHolder create(Context context) {
            final RedLabelViewHolder holder = new RedLabelViewHolder(new OrderDetailsRedLabelCell(context));
            return holder;
        }

        /**
         * The cast assumes create passed an OrderDetailsRedLabelCell.
         */
        private RedLabelViewHolder(View view) {
            super(view);
            this.cell = (OrderDetailsRedLabelCell) view;
        }

        public void bind(OrderDetails orderDetails) {
            this.cell.updateLabel(orderDetails);
        }
    }

    private OrderDetailsHeaderView header;

    public OrderDetailsRedLabelCell(Context context) {
        super(context);

        inflate(context, R.layout.order_details_red_label_cell, this);

        setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        header = (OrderDetailsHeaderView) findViewById(R.id.headerView);

        // The background color is set once here; updateLabel changes only the text and visibility.
        header.setBGColor(Theme.colorBrick);
    }

    /**
     * If an order is flagged both future and past, future wins. The text is cleared when hidden so
     * a recycled cell shows no stale label. An exception, such as null order info, hides it too.
     */
    public void updateLabel(OrderDetails oD) {
        try {
            if (oD.getOrderInfo().isFuture()) {
                header.setText(StringUtils.getStringResource(getContext(), com.galtadex.owner.R.string.future_order));
                header.setVisibility(View.VISIBLE);
            } else if (oD.getOrderInfo().isPast()) {
                header.setText(StringUtils.getStringResource(getContext(), com.galtadex.owner.R.string.past_order));
                header.setVisibility(View.VISIBLE);
            } else {
                header.setText("");
                header.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // The stack trace is printed first. The header is then hidden even if the failure
            // happened after setText had already run.
            ex.printStackTrace();
            header.setText("");
            header.setVisibility(View.GONE);
        }
    }
}
