/*
 * Shows the report totals for a period as one RecyclerView cell. The cell holds a header and four
 * price rows. bindSummary writes the header, adding the date range when one is given, then fills
 * the overall total and card total with order counts, and tip and delivery fee without counts.
 * SummaryHolder creates the cell and forwards binds to it.
 */
package com.galtadex.owner.view.orderreport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.order.OrderDetailsHeaderView;

import app.marketing.DateRange;
import app.orders.OrderReportSummary;

import java.util.Locale;

import app.style2.Theme;

import app.util.StringUtils;

public class OrderReportSummaryCell extends LinearLayout {
    private static final String TAG = OrderReportSummaryCell.class.getSimpleName();

    private OrderDetailsHeaderView headerView;
    private OrderReportSummaryPriceView totalView;
    private OrderReportSummaryPriceView ccTotalView;
    private OrderReportSummaryPriceView tipView;
    private OrderReportSummaryPriceView deliveryFeeView;

    public OrderReportSummaryCell(Context context) {
        super(context);

        inflate(context, R.layout.order_report_summary_cell, this);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.headerView = (OrderDetailsHeaderView) this.findViewById(R.id.header);
        this.totalView = (OrderReportSummaryPriceView) this.findViewById(R.id.totalView);
        this.ccTotalView = (OrderReportSummaryPriceView) this.findViewById(R.id.ccTotalView);
        this.tipView = (OrderReportSummaryPriceView) this.findViewById(R.id.tipView);
        this.deliveryFeeView = (OrderReportSummaryPriceView) this.findViewById(R.id.deliveryFeeView);

        // Only the overall total's price gets the primary color; the other rows keep the colors
        // set by the price view itself.
        this.totalView.setPriceColor(Theme.getPrimaryColor());
    }

    public void bindSummary(OrderReportSummary summary, DateRange dateRange) {
        try {
            // With no date range the header is just the summary label, so a reused cell never
            // keeps an older range.
            if (dateRange != null) {
                this.headerView.setText(String.format(Locale.US, "%s (%s)",
                        StringUtils.getStringResource(this.getContext(), R.string.order_summary),
                        dateRange.getDateRangeText()));
            } else {
                this.headerView.setText(StringUtils.getStringResource(this.getContext(), R.string.order_summary));
            }

            // The count and the resource text are joined with no separator, so a count of 1
            // becomes an open parenthesis, 1, the singular resource text, then a close
            // parenthesis, and any count other than exactly 1, including 0, takes the plural text.
            String totalOrdersText = String.format(Locale.US, "(%d%s)", summary.getOrderCount(),
                    summary.getOrderCount() == 1 ? StringUtils.getStringResource(this.getContext(), R.string.how_many_orders_singular) : StringUtils.getStringResource(this.getContext(), R.string.how_many_orders_plural));

            this.totalView.setValues(StringUtils.getStringResource(this.getContext(), R.string.total), summary.getTotal(), totalOrdersText);

            String ccTotalOrdersText = String.format(Locale.US, "(%d%s)", summary.getCcOrderCount(),
                    summary.getCcOrderCount() == 1 ? StringUtils.getStringResource(this.getContext(), R.string.how_many_cc_orders_singular) : StringUtils.getStringResource(this.getContext(), R.string.how_many_cc_orders_plural));

            this.ccTotalView.setValues(StringUtils.getStringResource(this.getContext(), R.string.cc_total), summary.getCcTotal(), ccTotalOrdersText);

            // setPrice passes no extra text, so the tip and delivery rows have their count line
            // hidden.
            this.tipView.setPrice(StringUtils.getStringResource(this.getContext(), R.string.tip), summary.getTip());

            this.deliveryFeeView.setPrice(StringUtils.getStringResource(this.getContext(), R.string.delivery_fee), summary.getDeliveryFee());

        } catch (Exception e) {
            // A null summary or a failing getter lands here, after which the rows keep whatever
            // values they showed before.
            e.printStackTrace();
        }
    }

    public static class SummaryHolder extends RecyclerView.ViewHolder {
        /**
         * The holder's view is always an OrderReportSummaryCell, because create is the only way to
         * build one.
         */
        private OrderReportSummaryCell cell;

        private SummaryHolder(View view) {
            super(view);
            this.cell = (OrderReportSummaryCell) view;
        }

        public static SummaryHolder create(Context context) {
            OrderReportSummaryCell cell = new OrderReportSummaryCell(context);
            return new SummaryHolder(cell);
        }

        public void bind(OrderReportSummary summary, DateRange dateRange) {
            this.cell.bindSummary(summary, dateRange);
        }
    }
}
