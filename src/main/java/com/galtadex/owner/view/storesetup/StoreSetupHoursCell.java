/*
 * Shows today's opening hours for the store and, when delivery ordering is enabled, today's
 * delivery hours in a RecyclerView row. refresh builds both sections the same way: the store's
 * per-day hour ranges are indexed by HourRange.todayIndex(), each range's text goes on its own
 * line, and a day with no ranges shows the closed string in the brick colour. The delivery section
 * sits in one layout that is hidden as a whole when delivery is off. CellViewHolder.create wires
 * taps to an optional callback, and bind refreshes from the account's current store each time.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;

import java.util.ArrayList;

import app.style2.Theme;

import app.util.StringUtils;

import app.checkout.HourRange;
import app.checkout.StoreInfo;

public class StoreSetupHoursCell extends LinearLayout {

    private final static String TAG = StoreSetupHoursCell.class.getSimpleName();
    private TextView headerView;
    private TextView openTodayHeaderView;
    private TextView openTodayValueView;
    private LinearLayout openingsLayout;
    private TextView deliveryOpenTodayHeaderView;
    private TextView deliveryOpenTodayValueView;

    public StoreSetupHoursCell(Context context) {
        super(context);
        inflate(getContext(), R.layout.store_setup_hours_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.storeHoursHeaderTV);

        openTodayHeaderView = (TextView) findViewById(R.id.storeOpenTodayHeaderTV);
        openTodayValueView = (TextView) findViewById(R.id.storeOpenTodayValueTV);
        openingsLayout = (LinearLayout) findViewById(R.id.deliveryOpeningsLL);
        deliveryOpenTodayHeaderView = (TextView) findViewById(R.id.deliveryOpenTodayHeaderTV);
        deliveryOpenTodayValueView = (TextView) findViewById(R.id.deliveryOpenTodayValueTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(openTodayHeaderView);
        openTodayHeaderView.setTextColor(Theme.getStrokeColor());

        // No colour is set here for today's store value, because refresh picks primary or brick
        // depending on whether the store is open today.
        Theme.applyRegularTypeface(openTodayValueView);

        Theme.applyRegularTypeface(deliveryOpenTodayHeaderView);
        deliveryOpenTodayHeaderView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(deliveryOpenTodayValueView);
        deliveryOpenTodayValueView.setTextColor(Theme.getPrimaryColor());
    }

    public void refresh() {
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();

            StringBuilder sb = new StringBuilder();
            // The day's entry is cast to ArrayList, and a null entry is treated like an empty day.
            // A value of another type throws a ClassCastException, which the catch below prints.
            ArrayList<HourRange> storeOpenings = (ArrayList<HourRange>) storeInfo.getStoreOpeningHours().get(HourRange.todayIndex());
            if (storeOpenings != null && storeOpenings.size() > 0) {
                for (HourRange range : storeOpenings) {
                    sb.append(range.getRangeText());
                    sb.append("\n");
                }
                // The colour is set in both branches on every refresh, so a recycled row never
                // keeps the closed colour from an earlier bind.
                openTodayValueView.setTextColor(Theme.getPrimaryColor());
            } else {
                sb.append(StringUtils.getStringResource(getContext(), R.string.closed));
                openTodayValueView.setTextColor(Theme.getBrickColor());
            }
            // Trimming drops the newline after the last range, so two ranges give "r1\nr2".
            String storeOpeningsText = sb.toString().trim();
            openTodayValueView.setText(storeOpeningsText);

            // When delivery is disabled, only the openings layout is hidden; the delivery views
            // are not cleared.
            if (storeInfo.isDeliveryOrderEnable()) {
                openingsLayout.setVisibility(View.VISIBLE);

                // A fresh builder is needed here, because reusing sb would put the store hours in
                // front of the delivery text.
                sb = new StringBuilder();
                ArrayList<HourRange> deliveryOpenings = (ArrayList<HourRange>) storeInfo.getDeliveryOpeningHours().get(HourRange.todayIndex());
                if (deliveryOpenings != null && deliveryOpenings.size() > 0) {
                    for (HourRange range : deliveryOpenings) {
                        sb.append(range.getRangeText());
                        sb.append("\n");
                    }
                    deliveryOpenTodayValueView.setTextColor(Theme.getPrimaryColor());
                } else {
                    sb.append(StringUtils.getStringResource(getContext(), R.string.closed));
                    deliveryOpenTodayValueView.setTextColor(Theme.getBrickColor());
                }
                String deliveryOpeningsText = sb.toString().trim();
                deliveryOpenTodayValueView.setText(deliveryOpeningsText);

            } else {
                openingsLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // An exception stops refresh where it occurs, so the store hours may already be
            // updated while the delivery section keeps its previous state.
            e.printStackTrace();
        }
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupHoursCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupHoursCell) itemView;
        }

        /**
         * Taps on the cell call the callback only if one was given.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupHoursCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            });
            return holder;
        }

        public void bind() {
            cell.refresh();
        }
    }


    public interface ClickCallback {
        void onAction();
    }
}
