/*
 * Shows the current store's delivery zones, one summary per line, under a themed header in a
 * RecyclerView row. CellViewHolder.create builds the cell and sends taps to the caller's
 * ClickCallback. bind re-reads the account's store through refresh each time the row is bound, so
 * the text matches the store at bind time rather than at construction time.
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

import app.checkout.DeliveryZone;
import app.checkout.StoreInfo;

public class StoreSetupDeliveryZonesCell extends LinearLayout {

    private final static String TAG = StoreSetupDeliveryZonesCell.class.getSimpleName();
    private TextView headerView;
    private TextView valueView;

    public StoreSetupDeliveryZonesCell(Context context) {
        super(context);
        // The layout is inflated into this LinearLayout itself, so the findViewById lookups below
        // must run after this call.
        inflate(getContext(), R.layout.store_setup_delivery_zones_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.deliveryZonesHeaderTV);
        valueView = (TextView) findViewById(R.id.deliveryZonesValueTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(valueView);
        valueView.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Appends each zone's summary plus a newline, then trims, so two zones give "A\nB" with no
     * trailing newline. If the list is null or empty, or every summary trims away, the value view
     * is cleared and set to GONE, leaving only the header. Any exception is printed, and the views
     * keep what the previous bind set.
     */
    public void refresh() {
        try {
            StoreInfo storeInfo = App.getInstance().account.getRestaurant();

            StringBuilder sb = new StringBuilder();
            ArrayList<DeliveryZone> zones = storeInfo.getDeliveryZoneList();
            if (zones != null) {
                for (DeliveryZone zone : zones) {
                    sb.append(zone.getSummary());
                    sb.append("\n");
                }
            }

            String zonesText = sb.toString().trim();
            if (zonesText.length() > 0) {
                valueView.setText(zonesText);
                valueView.setVisibility(View.VISIBLE);
            } else {
                valueView.setText("");
                valueView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupDeliveryZonesCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupDeliveryZonesCell) itemView;
        }

        /**
         * A null callback is allowed: the listener checks for null on each tap, so a tap then does
         * nothing.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupDeliveryZonesCell(context));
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
