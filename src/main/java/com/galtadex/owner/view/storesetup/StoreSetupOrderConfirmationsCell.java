/*
 * Shows the store's order-confirmation setting as an uppercase enabled or disabled label in a
 * RecyclerView row. refresh reads the flag from the account's current store on every bind, so the
 * label follows changes made elsewhere. CellViewHolder.create builds the cell and sends taps to an
 * optional ClickCallback.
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

import app.style2.Theme;
import app.util.StringUtils;

/**
 * Shows whether the store's order confirmations are on. Tapping it opens their screen.
 */
public class StoreSetupOrderConfirmationsCell extends LinearLayout {

    private final static String TAG = StoreSetupOrderConfirmationsCell.class.getSimpleName();
    private TextView headerView;
    private TextView valueView;

    public StoreSetupOrderConfirmationsCell(Context context) {
        super(context);
        inflate(getContext(), R.layout.store_setup_order_confirmations_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.orderConfirmationsHeaderTV);
        valueView = (TextView) findViewById(R.id.orderConfirmationsValueTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());

        // Only the typeface is set here; refresh chooses the value colour, teal for enabled and
        // brick for disabled.
        Theme.applyRegularTypeface(valueView);
    }

    /**
     * Same value text and colours as the order confirmations screen.
     */
    public void refresh() {
        try {
            // Text and colour are both set in each branch, so a recycled row never pairs one
            // state's label with the other state's colour. If the store lookup throws, the
            // exception is printed and the previous label stays.
            if (App.getInstance().account.getRestaurant().isEnableOrderConfirmations()) {
                // toUpperCase() with no argument uses the device's default locale, so the label's
                // casing follows the device language.
                valueView.setText(StringUtils.getStringResource(getContext(), R.string.enabled).toUpperCase());
                valueView.setTextColor(Theme.getTealColor());
            } else {
                valueView.setText(StringUtils.getStringResource(getContext(), R.string.disabled).toUpperCase());
                valueView.setTextColor(Theme.getBrickColor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupOrderConfirmationsCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupOrderConfirmationsCell) itemView;
        }

        /**
         * Taps are forwarded only when a callback was supplied.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupOrderConfirmationsCell(context));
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
