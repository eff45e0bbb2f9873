/*
 * Wraps a TallyView as a full-width cell in the order details list. The holder creates the cell,
 * and each bind passes the order straight to the tally's setOrder.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

public class OrderDetailsTallyCell extends LinearLayout {

    private static final String TAG = OrderDetailsTallyCell.class.getSimpleName();

    public static class TallyCellViewHolder extends RecyclerView.ViewHolder {

        private OrderDetailsTallyCell cell;

        public static TallyCellViewHolder create(Context context) {
            final TallyCellViewHolder holder = new TallyCellViewHolder(new OrderDetailsTallyCell(context));
            return holder;
        }

        private TallyCellViewHolder(View view) {
            super(view);
            this.cell = (OrderDetailsTallyCell) view;
        }

        public void bind(OrderDetails orderDetails) {
            this.cell.updateTally(orderDetails);
        }
    }

    private TallyView tally;

    public OrderDetailsTallyCell(Context context) {
        super(context);

        inflate(context, R.layout.order_details_tally_cell, this);

        // Match-parent width and wrap-content height are set in code so the cell spans the list
        // row.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tally = (TallyView) findViewById(R.id.tallyView);
    }

    /**
     * No try block wraps this call, so an exception from setOrder propagates to the caller of
     * bind.
     */
    public void updateTally(OrderDetails oD) {
        tally.setOrder(oD);
    }
}
