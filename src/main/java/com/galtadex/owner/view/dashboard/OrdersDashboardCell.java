/*
 * Dashboard card for today's orders. The constructor inflates and styles it, and
 * setOrdersDashboardItem writes the tile's order count and total as labeled lines with the values
 * highlighted. It shows the chargebacks row only when the account's restaurant allows it. The view
 * holder keeps the last bound tile in currentItem, and each click listener set up in create reads
 * that field at click time, so a tap reports the most recently bound tile, or null before any
 * bind.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.style.DashboardEntry;
import app.style.OrdersTile;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.Locale;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.CurrencyUtils;
import app.util.StringUtils;

public class OrdersDashboardCell extends LinearLayout {
    private static final String TAG = OrdersDashboardCell.class.getSimpleName();

    private DashboardCellHeaderView header;
    private TextView todayOrderCountText;
    private TextView todayOrderTotalText;
    private DashboardCellDoubleButton doubleButton;
    private LinearLayout chargebacksLayout;
    private TextView chargebacksButton;

    public OrdersDashboardCell(Context context) {
        super(context);
        inflate(context, R.layout.orders_dashboard_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        header = findViewById(R.id.dcHeader);
        todayOrderCountText = findViewById(R.id.todayOrderCountTV);
        todayOrderTotalText = findViewById(R.id.todayOrderTotalTV);
        doubleButton = findViewById(R.id.doubleButton);
        chargebacksLayout = findViewById(R.id.chargebacksLayout);
        chargebacksButton = findViewById(R.id.chargebacksBTN);

        // The left and right titles match the left and right click callbacks wired in the view
        // holder: today, then reports.
        doubleButton.setButtonTitles(StringUtils.getStringResource(getContext(), R.string.dashboard_orders_today),
                StringUtils.getStringResource(getContext(), R.string.dashboard_orders_reports));
        Theme.applyRegularTypeface(chargebacksButton);
        chargebacksButton.setTextColor(ColorStateUtils.colorStateList(Theme.getPrimaryColor(), Theme.getStoneColor()));
    }

    public void setOrdersDashboardItem(OrdersTile dashboardEntry) {
        try {
            header.bind(dashboardEntry);

            // Both values show "-" unless the tile has an order total; the check looks only at the
            // total, so a tile with a count but a null total still shows "-" for the count.
            String tocVal = "-";
            String tooVal = "-";
            if (dashboardEntry.getOrderTotal() != null) {
                // Locale.US formats the count as plain digits, so 7 orders becomes "7", and that
                // same string is then passed to applyTextAppearance for highlighting.
                tocVal = String.format(Locale.US, "%d", dashboardEntry.getOrderCount());
                tooVal = CurrencyUtils.formatCurrencyWithSymbol(dashboardEntry.getOrderTotal());
            }

            // The line reads "<today's orders label>: 7", dark gray overall with the value in the
            // medium primary color; the total line below is built the same way.
            String toc = StringUtils.getStringResource(getContext(), R.string.dashboard_orders_todays_orders) + ":" + " " + tocVal;
            SpannableString spnstr = StringUtils.createStyledText(toc, Theme.getRegularTypeface(), DashboardEntry.COLOR_DARK_GRAY);
            StringUtils.applyTextAppearance(spnstr, tocVal, Theme.getMediumTypeface(), Theme.getPrimaryColor());
            todayOrderCountText.setText(spnstr);

            String too = StringUtils.getStringResource(getContext(), R.string.dashboard_orders_todays_total) + ":" + " " + tooVal;
            spnstr = StringUtils.createStyledText(too, Theme.getRegularTypeface(), DashboardEntry.COLOR_DARK_GRAY);
            StringUtils.applyTextAppearance(spnstr, tooVal, Theme.getMediumTypeface(), Theme.getPrimaryColor());
            todayOrderTotalText.setText(spnstr);

            // The short-circuit checks make a missing account or restaurant hide the row instead
            // of throwing.
            boolean showChargebacks = App.getInstance().account != null && App.getInstance().account.getRestaurant() != null && App.getInstance().account.getRestaurant().isShowChargebacksLink();
            chargebacksLayout.setVisibility(showChargebacks ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each callback receives the holder's current tile, which is null if a click comes before the
     * first bind.
     */
    public interface OrdersListener {
        void onChargebacksClicked(OrdersTile item);

        void onTodayClicked(OrdersTile item);

        void onCellClicked(OrdersTile item);

        void onReportsClicked(OrdersTile item);
    }

    // ==========================================================================
    // ViewHolder
    // ==========================================================================

    public static class OrdersViewHolder extends RecyclerView.ViewHolder {
        private OrdersDashboardCell cell;
        /**
         * Written only in bind and read by the click listeners.
         */
        private OrdersTile currentItem;

        private OrdersViewHolder(View v) {
            super(v);
            cell = (OrdersDashboardCell) v;
        }

        public static OrdersViewHolder create(Context context, final OrdersListener listener) {
            // Declared final so the anonymous listeners can read holder.currentItem when clicked.
            final OrdersViewHolder holder = new OrdersViewHolder(new OrdersDashboardCell(context));
            holder.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCellClicked(holder.currentItem);
                    }
                }
            });
            holder.cell.doubleButton.setOnDashboardCellDoubleButtonClickListener(new DashboardCellDoubleButton.OnDoubleButtonClickListener() {
                @Override
                public void onLeftClick() {
                    if (listener != null) {
                        listener.onTodayClicked(holder.currentItem);
                    }
                }

                @Override
                public void onRightClick() {
                    if (listener != null) {
                        listener.onReportsClicked(holder.currentItem);
                    }
                }
            });

            holder.cell.chargebacksButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChargebacksClicked(holder.currentItem);
                    }
                }
            });
            return holder;
        }

        /**
         * currentItem is set first, so even if setOrdersDashboardItem stops early, clicks already
         * refer to the new tile.
         */
        public void bind(OrdersTile dashboardEntry) {
            currentItem = dashboardEntry;
            cell.setOrdersDashboardItem(dashboardEntry);
        }
    }
}
