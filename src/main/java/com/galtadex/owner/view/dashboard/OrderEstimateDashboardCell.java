/*
 * Dashboard card showing whether order fulfilment times are normal or longer. Each time
 * updateEstimate runs, it reads the pickup and delivery buffer info from the current account's
 * restaurant. It then switches the card between a normal message and a longer-estimate section
 * with one line per buffer. The view holder wires a whole-card tap and a manage button to a
 * listener, and its update method just reruns updateEstimate, so the holder carries no bound item.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style.DashboardEntry;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DateUtils;
import app.util.StringUtils;

import app.checkout.StoreOrderBuffer;

public class OrderEstimateDashboardCell extends LinearLayout {
    private static final String TAG = OrderEstimateDashboardCell.class.getSimpleName();

    private TextView headerText;
    private TextView normalMessageText;
    private LinearLayout longerEstimateLayout;
    private TextView longerPickupText;
    private TextView longerDeliveryText;
    private TextView manageButton;

    public OrderEstimateDashboardCell(Context context) {
        super(context);
        inflate(context, R.layout.order_estimate_dashboard_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        headerText = findViewById(R.id.headerTV);
        normalMessageText = findViewById(R.id.normalMessageTV);
        longerEstimateLayout = findViewById(R.id.longerEstimateTimeLL);
        longerPickupText = findViewById(R.id.longerPickupTV);
        longerDeliveryText = findViewById(R.id.longerDeliveryTV);
        manageButton = findViewById(R.id.manageOrderEstimateTimeBTN);

        Theme.applyMediumTypeface(headerText);
        Theme.applyRegularTypeface(normalMessageText);
        normalMessageText.setTextColor(Theme.getTaupeColor());
        Theme.applyRegularTypeface(manageButton);
        // The manage button's text color is a state list of the primary and stone colors.
        manageButton.setTextColor(ColorStateUtils.colorStateList(Theme.getPrimaryColor(), Theme.getStoneColor()));
    }

    /**
     * Each call sets the header and the visibility of both sections, so a reused card reflects the
     * latest account data.
     */
    public void updateEstimate() {
        StoreOrderBuffer pickupBuffer = null, deliveryBuffer = null;
        // A missing account or restaurant leaves both buffers null, which is then shown as normal
        // fulfilment time.
        if (App.getInstance().account != null && App.getInstance().account.getRestaurant() != null) {
            pickupBuffer = App.getInstance().account.getRestaurant().getPickupOrderBufferInfo();
            deliveryBuffer = App.getInstance().account.getRestaurant().getDeliveryOrderBufferInfo();
        }
        // Both null means no adjustment for either order type: the header gets a symbol prefix and
        // the normal string in teal, and the longer section is hidden.
        if (pickupBuffer == null && deliveryBuffer == null) {
            headerText.setText("\u2714" + " " + StringUtils.getStringResource(getContext(), R.string.normal_order_fulfilment_time));
            headerText.setTextColor(Theme.getTealColor());
            normalMessageText.setVisibility(View.VISIBLE);
            longerEstimateLayout.setVisibility(View.GONE);
        } else {
            // At least one buffer exists here; the header turns orange, and each order type is
            // then shown or hidden on its own, so pickup alone gives a single line.
            headerText.setText("\u26A0" + " " + StringUtils.getStringResource(getContext(), R.string.longer_order_fulfilment_time));
            headerText.setTextColor(Theme.getOrangeColor());
            normalMessageText.setVisibility(View.GONE);
            longerEstimateLayout.setVisibility(View.VISIBLE);

            if (pickupBuffer == null) {
                longerPickupText.setVisibility(View.GONE);
                // The text is cleared as well as hidden, so no earlier duration stays in the view.
                longerPickupText.setText("");
            } else {
                longerPickupText.setVisibility(View.VISIBLE);
                // The same bufferDuration string is passed to the styling call, so the highlighted
                // span matches the formatted duration.
                String bufferDuration = DateUtils.formatDurationLong(pickupBuffer.getBufferTimeAdjustment());
                // Gives text like "<estimated pickup label>: <duration>" in dark gray, with the
                // duration then restyled in medium orange.
                SpannableString estimateText = StringUtils.createStyledText(StringUtils.getStringResource(getContext(), R.string.estimated_pickup_time) + ":" + " " + bufferDuration,
                        Theme.getRegularTypeface(), DashboardEntry.COLOR_DARK_GRAY);
                StringUtils.applyTextAppearance(estimateText, bufferDuration, Theme.getMediumTypeface(), Theme.getOrangeColor());
                longerPickupText.setText(estimateText);
            }

            if (deliveryBuffer == null) {
                longerDeliveryText.setVisibility(View.GONE);
                longerDeliveryText.setText("");
            } else {
                longerDeliveryText.setVisibility(View.VISIBLE);
                // Same steps as pickup, using the delivery label and buffer.
                String bufferDuration = DateUtils.formatDurationLong(deliveryBuffer.getBufferTimeAdjustment());
                SpannableString estimateText = StringUtils.createStyledText(StringUtils.getStringResource(getContext(), R.string.estimated_delivery_time) + ":" + " " + bufferDuration,
                        Theme.getRegularTypeface(), DashboardEntry.COLOR_DARK_GRAY);
                StringUtils.applyTextAppearance(estimateText, bufferDuration, Theme.getMediumTypeface(), Theme.getOrangeColor());
                longerDeliveryText.setText(estimateText);
            }
        }
    }

    /**
     * Cell taps and manage-button taps arrive as separate callbacks with no arguments.
     */
    public interface OrderEstimateListener {
        void onCellClicked();
        void onManageClicked();
    }

    // ==========================================================================
    // ViewHolder
    // ==========================================================================

    public static class OrderEstimateViewHolder extends RecyclerView.ViewHolder {
        private OrderEstimateDashboardCell cell;

        private OrderEstimateViewHolder(View v) {
            super(v);
            cell = (OrderEstimateDashboardCell) v;
        }

        public static OrderEstimateViewHolder create(Context context, final OrderEstimateListener listener) {
            OrderEstimateViewHolder holder = new OrderEstimateViewHolder(new OrderEstimateDashboardCell(context));
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCellClicked();
                    }
                }
            });

            // The manage button has its own listener, so a tap on it goes to onManageClicked
            // rather than to the card's onCellClicked.
            holder.cell.manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onManageClicked();
                    }
                }
            });

            return holder;
        }

        /**
         * The constructor sets no estimate, so this must be called for the card to show one.
         */
        public void update() {
            cell.updateEstimate();
        }
    }
}
