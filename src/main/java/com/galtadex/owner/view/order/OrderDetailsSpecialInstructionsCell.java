/*
 * Shows the customer's order note under a fixed special instructions header, plus a reservation
 * notice, in the order details list. The holder builds the cell and forwards each bound order to
 * updateInstructions. The note block and the notice are shown or hidden independently on every
 * bind.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.StringUtils;

public class OrderDetailsSpecialInstructionsCell extends LinearLayout {

    private static final String TAG = OrderDetailsSpecialInstructionsCell.class.getSimpleName();

    public static class SpecialInstructionsViewHolder extends RecyclerView.ViewHolder {

        private OrderDetailsSpecialInstructionsCell cell;

        public static SpecialInstructionsViewHolder create(Context context) {
            final SpecialInstructionsViewHolder holder = new SpecialInstructionsViewHolder(new OrderDetailsSpecialInstructionsCell(context));
            return holder;
        }

        private SpecialInstructionsViewHolder(View view) {
            super(view);
            cell = (OrderDetailsSpecialInstructionsCell) view;
        }

        public void bind(OrderDetails orderDetails) {
            this.cell.updateInstructions(orderDetails);
        }
    }

    private LinearLayout instructionsLayout;

    private OrderDetailsHeaderView header;

    private TextView instructionsText;

    private TextView reservationMessage;

    /**
     * The header text and the typefaces and colors are set once here; updates only change the note
     * text and visibilities.
     */
    public OrderDetailsSpecialInstructionsCell(Context context) {
        super(context);

        inflate(context, R.layout.order_details_special_instructions_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        instructionsLayout = (LinearLayout) findViewById(R.id.specialInstructionsLayout);

        header = (OrderDetailsHeaderView) findViewById(R.id.specialInstructionsHeader);

        instructionsText = (TextView) findViewById(R.id.specialInstructionsTV);

        reservationMessage = (TextView) findViewById(R.id.reservationMessageTV);

        // Init values
        {
            header.setText(StringUtils.getStringResource(getContext(), R.string.special_instructions));

            Theme.applyRegularTypeface(instructionsText);
            instructionsText.setTextColor(Theme.getStrokeColor());

            Theme.applyMediumTypeface(reservationMessage);
            reservationMessage.setTextColor(Theme.getStrokeColor());
        }
    }

    public void updateInstructions(OrderDetails oD) {
        try {
            // Special Instructions
            {
                // The note shows only when it is non-null and non-blank after trimming, and the
                // displayed text is trimmed too. Example: a note of three spaces hides the whole
                // instructions layout.
                String specialInstructions = oD.getCustomerOrderInfo().getOrderNote();
                if (specialInstructions != null && oD.getCustomerOrderInfo().getOrderNote().trim().length() > 0) {
                    instructionsLayout.setVisibility(View.VISIBLE);
                    instructionsText.setText(oD.getCustomerOrderInfo().getOrderNote().trim());
                } else {
                    instructionsLayout.setVisibility(View.GONE);
                }
            }

            // Reservation Notice
            {
                // The notice is visible only for order type four. It runs after the note block, so
                // an exception there, such as null customer info, means this step never runs.
                reservationMessage.setVisibility(oD.getOrderInfo().isOrderTypeFour() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ex) {
            // Exceptions are only printed; the views keep whatever state they had before the
            // failing step.
            ex.printStackTrace();
        }
    }
}
