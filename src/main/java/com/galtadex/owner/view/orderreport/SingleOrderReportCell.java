/*
 * Shows one order as a clickable row in the order report list. The constructor applies theme
 * typefaces and colors. bindOrder writes the type label and order number, an optional money line,
 * and the order's clock time and slash date. SingleOrderReportHolder keeps the last bound order so
 * its click handler can pass that order to an OrderClickListener.
 */
package com.galtadex.owner.view.orderreport;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.orders.OrderReportItem;

import java.util.Locale;

import app.style2.Theme;

import app.util.CurrencyUtils;
import app.util.DateUtils;
import app.util.OrderTypeNames;
import app.util.StringUtils;

public class SingleOrderReportCell extends LinearLayout {
    private static final String TAG = SingleOrderReportCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView lineOneView;
    private TextView lineTwoView;
    private TextView orderTimeView;
    private TextView orderDateView;

    public SingleOrderReportCell(Context context) {
        super(context);

        inflate(context, R.layout.single_order_report_cell, this);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.rootView = (ViewGroup) this.findViewById(R.id.rootVG);
        this.lineOneView = (TextView) this.findViewById(R.id.lineOneTV);
        this.lineTwoView = (TextView) this.findViewById(R.id.lineTwoTV);
        this.orderTimeView = (TextView) this.findViewById(R.id.orderTimeTV);
        this.orderDateView = (TextView) this.findViewById(R.id.orderDateTV);

        this.rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(this.lineOneView);
        this.lineOneView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(this.lineTwoView);
        this.lineTwoView.setTextColor(Theme.getTaupeColor());

        Theme.applyRegularTypeface(this.orderTimeView);
        this.orderTimeView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(this.orderDateView);
        this.orderDateView.setTextColor(Theme.getTaupeColor());
    }

    public void bindOrder(OrderReportItem order) {
        try {
            // Yields the type label, three spaces, then a hash and the order ID, formatted under
            // Locale.US.
            this.lineOneView.setText(String.format(Locale.US, "%s   #%d", OrderTypeNames.getOrderTypeLabel(this.getContext(), order.getOrderTypeID()), order.getOrderID()));
            // Orders whose type ID is 4 show no money line; the line is hidden and its text
            // cleared so a recycled row holds no earlier amounts.
            if (order.getOrderTypeID() == 4) {
                this.lineTwoView.setVisibility(GONE);
                this.lineTwoView.setText("");
            } else {
                this.lineTwoView.setVisibility(VISIBLE);

                String totalText = CurrencyUtils.formatCurrencyWithSymbol(order.getTotal());
                String tipText = CurrencyUtils.formatCurrencyWithSymbol(order.getTip());
                String paymentTypeText;
                // Payment type 1 reads as cash, types 2 and 3 share the card label, and any other
                // ID gives an empty string.
                if (order.getPaymentTypeID() == 1) {
                    paymentTypeText = StringUtils.getStringResource(this.getContext(), R.string.cash);
                } else if (order.getPaymentTypeID() == 2) {
                    paymentTypeText = StringUtils.getStringResource(this.getContext(), R.string.cc);
                } else if (order.getPaymentTypeID() == 3) {
                    paymentTypeText = StringUtils.getStringResource(this.getContext(), R.string.cc);
                } else {
                    paymentTypeText = "";
                }

                // With an unknown payment type the last segment is empty, so the line ends in a
                // bullet separator with nothing after it.
                String lineTwoTemplate = String.format(Locale.US, "%s  •  %s: %s  •  %s",
                        totalText,
                        StringUtils.getStringResource(this.getContext(), R.string.tip),
                        tipText,
                        paymentTypeText);

                // The whole line is first styled in the muted color, and then the total substring
                // is recolored in the primary color, so the amount stands out.
                SpannableString lineTwoString = StringUtils.createStyledText(lineTwoTemplate, Theme.getRegularTypeface(), Theme.getTaupeColor());
                StringUtils.applyTextAppearance(lineTwoString, totalText, Theme.getRegularTypeface(), Theme.getPrimaryColor());

                this.lineTwoView.setText(lineTwoString);
            }

            // Time and date both come from the same order date, formatted two ways.
            this.orderTimeView.setText(DateUtils.formatClockTime(order.getOrderDate()));
            this.orderDateView.setText(DateUtils.formatSlashDate(order.getOrderDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class SingleOrderReportHolder extends RecyclerView.ViewHolder {
        private SingleOrderReportCell cell;
        /**
         * Set on every bind, so the click handler reads whichever order was bound most recently,
         * not the one bound when the holder was created.
         */
        private OrderReportItem order;

        private SingleOrderReportHolder(View view) {
            super(view);
            this.cell = (SingleOrderReportCell) view;
        }

        public static SingleOrderReportHolder create(Context context, final OrderClickListener listener) {
            SingleOrderReportCell cell = new SingleOrderReportCell(context);
            final SingleOrderReportHolder holder = new SingleOrderReportHolder(cell);
            // The listener is attached once, at creation, instead of on each bind; it looks up
            // holder.order at click time, so a click before any bind passes null.
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed and makes clicks do nothing.
                    if (listener != null) {
                        listener.onOrderClick(holder.order);
                    }
                }
            });
            return holder;
        }

        public void bind(OrderReportItem order) {
            this.order = order;
            this.cell.bindOrder(order);
        }
    }

    public interface OrderClickListener {
        void onOrderClick(OrderReportItem order);
    }
}
