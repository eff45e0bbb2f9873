/*
 * Shows the top block of an order's details: the order number, placed time, requested time, and
 * order type with an icon. Both constructors inflate the same layout and call bindViews, which
 * looks up the children and sets their typefaces and colors. The context-only constructor also
 * sets full-width layout params for use in the list. The holder forwards each bound order to
 * updateHeader, which fills the text from the order's receipt info and order info.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.order.OrderDetails;

import app.style2.Theme;

import app.util.DateUtils;
import app.util.DrawableUtils;
import app.util.StringUtils;

import java.util.Locale;

public class OrderDetailsTopCell extends LinearLayout {

    private static final String TAG = OrderDetailsTopCell.class.getSimpleName();

    public static class TopCellViewHolder extends RecyclerView.ViewHolder {

        private OrderDetailsTopCell cell;

        /**
         * The holder has no listener; create builds the cell with the context-only constructor.
         */
        public static TopCellViewHolder create(Context context) {
            final TopCellViewHolder holder = new TopCellViewHolder(new OrderDetailsTopCell(context));
            return holder;
        }

        private TopCellViewHolder(View view) {
            super(view);
            cell = (OrderDetailsTopCell) view;
        }

        public void bind(OrderDetails orderDetails) {
            cell.updateHeader(orderDetails);
        }
    }

    private TextView orderIdText;

    private TextView placedTimeHeader;
    private TextView placedTimeValue;

    private TextView requestTimeHeader;
    private TextView requestTimeValue;

    private ImageView orderTypeIcon;
    private TextView orderTypeText;

    /**
     * Used when inflated from XML with attributes. Unlike the context-only constructor, it sets no
     * layout params, leaving them to the parent layout.
     */
    public OrderDetailsTopCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.order_details_top_cell, this);

        // Initialize view bindings
        {
            bindViews();
        }
    }

    /**
     * Must run after inflate, since it finds views inside the inflated layout. Of the styles set
     * here, updateHeader later sets only requestTimeValue's color again.
     */
    private void bindViews() {
        orderIdText = (TextView) findViewById(R.id.orderIdTV);

        placedTimeHeader = (TextView) findViewById(R.id.placedTimeHeaderTV);
        placedTimeValue = (TextView) findViewById(R.id.placedTimeValueTV);

        requestTimeHeader = (TextView) findViewById(R.id.requestTimeHeaderTV);
        requestTimeValue = (TextView) findViewById(R.id.requestTimeValueTV);

        orderTypeIcon = (ImageView) findViewById(R.id.orderTypeIV);
        orderTypeText = (TextView) findViewById(R.id.orderTypeTV);

        // Initialize values
        {
            Theme.applyRegularTypeface(orderIdText);
            orderIdText.setTextColor(Theme.getStrokeColor());

            Theme.applyRegularTypeface(placedTimeHeader);
            placedTimeHeader.setTextColor(Theme.getTaupeColor());

            Theme.applyRegularTypeface(placedTimeValue);
            placedTimeValue.setTextColor(Theme.getStrokeColor());

            Theme.applyRegularTypeface(requestTimeHeader);
            requestTimeHeader.setTextColor(Theme.getTaupeColor());

            Theme.applyMediumTypeface(requestTimeValue);
            requestTimeValue.setTextColor(Theme.getStrokeColor());

            Theme.applyMediumTypeface(orderTypeText);
            orderTypeText.setTextColor(Theme.getStrokeColor());
        }
    }

    public void updateHeader(OrderDetails oD) {
        try {
            // Locale.US fixes the number formatting regardless of the device locale. Example:
            // order id 1042 gives Order #1042.
            orderIdText.setText(String.format(Locale.US, "Order #%d", oD.getReceiptInfo().getOrderId()));

            // placed time
            placedTimeValue.setText(DateUtils.formatDateAndTime(oD.getReceiptInfo().getPlacedTime()));

            // For ASAP orders, the request time is prefixed by the asap string in parentheses and
            // a space. The whole text gets the medium typeface in the stroke color, and then the
            // parenthesized prefix alone is styled again in red.
            if (oD.getOrderInfo().isASAP()) {
                final String asapTextPlain = "(" + StringUtils.getStringResource(getContext(), R.string.asap) + ")";
                final SpannableString requestTimeText = StringUtils
                        .createStyledText(asapTextPlain + " " +
                                        DateUtils.formatDateAndTime(oD.getReceiptInfo().getRequestTime()),
                                Theme.getMediumTypeface(),
                                Theme.getStrokeColor());
                StringUtils.applyTextAppearance(requestTimeText, asapTextPlain,
                        Theme.getMediumTypeface(),
                        Theme.getRedColor());
                requestTimeValue.setText(requestTimeText);
            } else {
                requestTimeValue.setText(
                        DateUtils.formatDateAndTime(oD.getReceiptInfo().getRequestTime()));
                requestTimeValue.setTextColor(Theme.getStrokeColor());
            }

            // order type
            if (oD.getOrderInfo().isOrderTypeOne()) {
                orderTypeText.setText(StringUtils.toUpperCaseUs(StringUtils.getStringResource(getContext(), R.string.order_type_pickup)));
                orderTypeIcon.setImageDrawable(DrawableUtils
                        .tintDrawable(getResources().getDrawable(R.drawable.order_type_pickup), Theme.getStrokeColor()));
            } else if (oD.getOrderInfo().isOrderTypeTwo()) {
                orderTypeText.setText(StringUtils.toUpperCaseUs(StringUtils.getStringResource(getContext(), R.string.order_type_delivery)));
                orderTypeIcon.setImageDrawable(DrawableUtils
                        .tintDrawable(getResources().getDrawable(R.drawable.order_type_delivery), Theme.getStrokeColor()));
            } else if (oD.getOrderInfo().isOrderTypeThree()) {
                orderTypeText.setText(StringUtils.toUpperCaseUs(StringUtils.getStringResource(getContext(), R.string.order_type_express_dine_in)));
                orderTypeIcon.setImageDrawable(DrawableUtils
                        .tintDrawable(getResources().getDrawable(R.drawable.order_type_dine_in_or_reservation), Theme.getStrokeColor()));
            } else if (oD.getOrderInfo().isOrderTypeFour()) {
                orderTypeText.setText(StringUtils.toUpperCaseUs(StringUtils.getStringResource(getContext(), R.string.order_type_reservation)));
                orderTypeIcon.setImageDrawable(DrawableUtils
                        .tintDrawable(getResources().getDrawable(R.drawable.order_type_dine_in_or_reservation), Theme.getStrokeColor()));
            }

        } catch (Exception ex) {
            // Any exception, such as missing receipt info, is printed, and the fields not yet
            // reached keep their earlier content.
            ex.printStackTrace();
        }
    }

    /**
     * Used by the holder's create. The explicit full-width, wrap-content params make the cell span
     * the list row.
     */
    public OrderDetailsTopCell(Context context) {
        super(context);

        inflate(context, R.layout.order_details_top_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Initialize view bindings
        {
            bindViews();
        }
    }
}
