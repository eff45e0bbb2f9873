/*
 * Renders one order as a list row and supplies the RecyclerView holder that creates, binds and
 * reports clicks on it. The holder's bind stores the order and then calls setOrderHistory, which
 * rewrites every part of the row: background, a styled "#id • customer" line, request time, a
 * details line, an optional request date and an optional delivery badge. Each branch sets both of
 * its alternatives because a recycled cell still shows the previous order's state. Any exception
 * thrown while filling the row is printed and leaves the row partly updated.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.StringUtils;

import app.marketing.Order;

/** This class is intended to render order history cell */
public class OrderHistoryCell extends LinearLayout {
    /**
     * Pairs one cell with the order last bound to it, so the click handler can report the row's
     * current order.
     */
    public static class OrderHistoryViewHolder extends RecyclerView.ViewHolder {
        private OrderHistoryCell cell;
        /**
         * Assigned only in bind, so it stays null until the first bind and a click before that
         * passes null to the listener.
         */
        private Order order;

        private OrderHistoryViewHolder(View view) {
            super(view);

            this.cell = (OrderHistoryCell) view;
        }

        /**
         * The click handler reads holder.order when the click happens, not when the holder is
         * created, so a recycled holder always reports its latest bound order; with a null
         * listener, clicks do nothing.
         */
        public static OrderHistoryViewHolder create(Context context, OrderSelectionListener listener) {
            OrderHistoryViewHolder holder = new OrderHistoryViewHolder(new OrderHistoryCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cell != null && listener != null) {
                        listener.onOrderSelected(holder.order);
                    }
                }
            });

            return holder;
        }

        /**
         * The order is stored before rendering so clicks and display agree; a null order is still
         * stored, but setOrderHistory then changes nothing and the previous content stays on
         * screen.
         */
        public void bind(Order order) {
            this.order = order;
            this.cell.setOrderHistory(order);
        }
    }

    /**
     * TAG to be used for logging purposes
     */
    private final static String TAG = OrderHistoryCell.class.getSimpleName();

    /**
     * Views
     */
    private ViewGroup rootView;

    /**
     * Looked up once in the constructor and rewritten on every setOrderHistory call.
     */
    private TextView orderIdView;
    private TextView requestTimeView;
    private TextView detailsView;
    private TextView requestDateView;
    private TextView deliveryStatusView;

    /**
     * Public constructor
     *
     * @param context  context with which the view is currently associated
     */
    public OrderHistoryCell(Context context) {
        super(context);

        // Get view from XML
        inflate(context, R.layout.order_history_cell, this);

        // Apply layout params
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Get views
        this.rootView = (ViewGroup) this.findViewById(R.id.rootVG);

        this.orderIdView = (TextView) this.findViewById(R.id.orderIdTV);
        this.requestTimeView = (TextView) this.findViewById(R.id.orderRequestTimeTV);
        this.detailsView = (TextView) this.findViewById(R.id.orderDetailsTV);
        this.requestDateView = (TextView) this.findViewById(R.id.orderRequestDateTV);
        this.deliveryStatusView = (TextView) this.findViewById(R.id.deliveryStatusMessageTV);

        // Setup theme
        Theme.applyRegularTypeface(this.orderIdView);
        // These colors are set only here; the request time's typeface, by contrast, is reset on
        // every bind.
        this.orderIdView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(this.requestTimeView);
        this.requestTimeView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(this.requestDateView);
        this.requestDateView.setTextColor(Theme.getTaupeColor());
    }

    // Getters and setters
    private void setStatusBadge(int fillColor, int borderColor,int textColor) {
        Theme.applyMediumTypeface(this.deliveryStatusView);
        this.deliveryStatusView.setTextColor(textColor);

        GradientDrawable shape = new GradientDrawable();

        shape.setColor(fillColor);
        shape.setStroke(DeviceInfo.scaleByDensity(1), borderColor);
        shape.setCornerRadius(Float.MAX_VALUE);

        this.deliveryStatusView.setBackground(shape);
    }

    /**
     * Does nothing for a null order; otherwise every view below gets a value chosen by the order's
     * status, confirm, type and delivery IDs.
     */
    public void setOrderHistory(Order order) {
        try {
            if(order != null) {
                // Set background according to the status ID
                if(order.getOrderStatusID() == 2) {
                    int pressedColor = Color.parseColor("#FFD4D4");
                    // The second state color is derived by darkening the first, so the two states
                    // differ only in shade.
                    int releasedColor = ColorStateUtils.darkenColor(pressedColor);

                    this.rootView.setBackground(ColorStateUtils.pressedStateDrawable(pressedColor, releasedColor));
                } else {
                    this.rootView.setBackground(Theme.createBackgroundDrawable());
                }

                // Apply medium typeface to request time if confirm status type ID is 1
                if(order.getConfirmStatusTypeID() == 1) {
                    Theme.applyMediumTypeface(this.requestTimeView);
                } else {
                    Theme.applyRegularTypeface(this.requestTimeView);
                }

                // Order ID and customer name
                String orderInfo = "#" + order.getOrderID();
                // Stays empty when the name is null or blank, so the line shows just "#id"; for
                // example, ID 42 and name " Ann " give "#42  •  Ann".
                String customerName = "";

                if(order.getCustomerName() != null && order.getCustomerName().trim().length() > 0) {
                    customerName = "  \u2022  " + order.getCustomerName().trim();
                }

                // Styled text
                SpannableString styledOrderLine = StringUtils.createStyledText(orderInfo + customerName, Theme.getRegularTypeface(), Theme.getStrokeColor());

                // The whole line starts regular in the stroke color; for confirm type 1, only the
                // "#id" part is re-styled medium.
                if(order.getConfirmStatusTypeID() == 1) {
                    StringUtils.applyTextAppearance(styledOrderLine, orderInfo, Theme.getMediumTypeface(), Theme.getStrokeColor());
                }

                // Recolors the customer part so it stands apart from the ID.
                StringUtils.applyTextAppearance(styledOrderLine, customerName, Theme.getRegularTypeface(), Theme.getTaupeColor());

                this.orderIdView.setText(styledOrderLine);

                // Request time
                this.requestTimeView.setText(DateUtils.formatMinutesOfDay(order.getOrderRequestTime()));

                // Info
                String orderType = "";

                // Type IDs 1 to 4 map to the pickup, delivery, express dine-in and reservation
                // strings; any other ID leaves orderType empty.
                if(order.getOrderTypeID() == 1) {
                    orderType = StringUtils.getStringResource(getContext(), R.string.order_type_pickup);
                } else if(order.getOrderTypeID() == 2) {
                    orderType = StringUtils.getStringResource(getContext(), R.string.order_type_delivery);
                } else if(order.getOrderTypeID() == 3) {
                    orderType = StringUtils.getStringResource(getContext(), R.string.order_type_express_dine_in);
                } else if(order.getOrderTypeID() == 4) {
                    orderType = StringUtils.getStringResource(getContext(), R.string.order_type_reservation);
                }

                // Status 2 shows "<cancelled> • <type>": the whole line is taupe, then the
                // cancelled word is re-styled medium in brick.
                if (order.getOrderStatusID() == 2) {
                    String cancelled = StringUtils.getStringResource(getContext(), R.string.cancelled);

                    SpannableString cancelledDetails = StringUtils.createStyledText(String.format(Locale.US,"%s \u2022 %s", cancelled, orderType), Theme.getRegularTypeface(), Theme.getTaupeColor());

                    StringUtils.applyTextAppearance(cancelledDetails, cancelled, Theme.getMediumTypeface(), Theme.getBrickColor());

                    this.detailsView.setText(cancelledDetails);
                } else {
                    // The details are built in this order, joined by " • ": a colored confirm
                    // label, the total, the order type, then the phone number.
                    String detailsColored = "", details = "";

                    int detailsColor = Theme.getTaupeColor();

                    // Confirm type 1 gives an orange unconfirmed label and types 2 and 3 a teal
                    // one; for type 3, only order types 1 and 2 get label text, so other order
                    // types end up with no label.
                    if (order.getConfirmStatusTypeID() == 1) {
                        detailsColored = "✘ " + StringUtils.getStringResource(getContext(), R.string.unconfirmed).toUpperCase();
                        detailsColor = Theme.getOrangeColor();
                    } else if (order.getConfirmStatusTypeID() == 2) {
                        detailsColored = "✔ " + StringUtils.getStringResource(getContext(), R.string.confirmed).toUpperCase();
                        detailsColor = Theme.getTealColor();
                    } else if (order.getConfirmStatusTypeID() == 3) {
                        // Pickup or delivery
                        if (order.getOrderTypeID() == 1) {
                            detailsColored = "✔ " + StringUtils.getStringResource(getContext(), R.string.ready_to_pickup).toUpperCase();
                        } else if (order.getOrderTypeID() == 2) {
                            detailsColored = "✔ " + StringUtils.getStringResource(getContext(), R.string.out_for_delivery).toUpperCase();
                        }

                        detailsColor = Theme.getTealColor();
                    }

                    // The separator is added only when a label exists, so the details never start
                    // with " • ".
                    if(detailsColored.trim().length() > 0) {
                        details += detailsColored + " • ";
                    }

                    // Total
                    if (order.getOrderTypeID() != 4 && order.getConfirmStatusTypeID() != 1) {
                        // The total is left out for order type 4 and for unconfirmed orders; a
                        // confirmed delivery with no phone reads "label • total • type".
                        details += CurrencyUtils.formatCurrencyWithSymbol(order.getTotal()) + " • ";
                    }

                    // Order type
                    details += orderType;

                    // Additional details
                    if (order.getPhoneNumber() != null && order.getPhoneNumber().trim().length() > 0) {
                        // A trimmed, non-blank phone number is appended after the type.
                        details = String.format("%s • %s", details, order.getPhoneNumber().trim());
                    }

                    // Styled details
                    SpannableString styledDetails = StringUtils.createStyledText(details, Theme.getRegularTypeface(), Theme.getTaupeColor());

                    // Only the label part gets the confirm color; the rest stays taupe.
                    StringUtils.applyTextAppearance(styledDetails, detailsColored, Theme.getRegularTypeface(), detailsColor);

                    this.detailsView.setText(styledDetails);
                }

                // Request date
                if (order.isFuture()) {
                    // Future orders show their request date; others clear and hide it so a
                    // recycled row shows no stale date.
                    this.requestDateView.setText(order.getOrderRequestDate());

                    this.requestDateView.setVisibility(View.VISIBLE);
                } else {
                    this.requestDateView.setText("");

                    this.requestDateView.setVisibility(View.GONE);
                }

                // Delivery information
                if(order.getDeliveryStatusMessage() != null && order.getDeliveryStatusMessage().trim().length() > 0) {
                    // The badge defaults to a transparent fill with matching text and border
                    // colors. Delivery type 3 fills it orange with white text, types 5 and 6 use
                    // teal and brick outlines, and other types keep the default.
                    this.deliveryStatusView.setVisibility(VISIBLE);
                    this.deliveryStatusView.setText(order.getDeliveryStatusMessage().trim());
                    int textColor = Color.parseColor("#757575");
                    int bgColor = Color.TRANSPARENT;
                    int borderColor =Color.parseColor("#757575");
                    if (order.getDeliveryStatusTypeID() == 3) {
                        textColor = Color.parseColor("#FFFFFF");
                        bgColor = Theme.getOrangeColor();
                        borderColor = Theme.getOrangeColor();
                    } else if (order.getDeliveryStatusTypeID() == 5) {
                        textColor = Theme.getTealColor();
                        borderColor = Theme.getTealColor();
                    } else if (order.getDeliveryStatusTypeID() == 6) {
                        textColor = Theme.getBrickColor();
                        borderColor = Theme.getBrickColor();
                    }
                    setStatusBadge(bgColor, borderColor, textColor);
                } else {
                    // Hides and clears the badge so a recycled row does not show the previous
                    // order's delivery message.
                    this.deliveryStatusView.setVisibility(GONE);
                    this.deliveryStatusView.setText("");
                }
            }
        } catch (Exception e) {
            // The exception is printed only, so views set before the failure keep their new
            // values.
            e.printStackTrace();
        }
    }

    /**
     * Receives the holder's bound order, which is null if the row is clicked before any bind.
     */
    public interface OrderSelectionListener {
        void onOrderSelected(Order order);
    }
}
