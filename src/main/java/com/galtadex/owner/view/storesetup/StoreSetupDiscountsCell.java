/*
 * Provides a discounts row for a RecyclerView that shows only a themed header and has no value
 * text to fill. CellViewHolder.create builds the cell and forwards taps to an optional
 * ClickCallback. bind calls refresh, which leaves the view as it was built.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class StoreSetupDiscountsCell extends LinearLayout {

    private final static String TAG = StoreSetupDiscountsCell.class.getSimpleName();
    private TextView headerView;

    public StoreSetupDiscountsCell(Context context) {
        super(context);
        // Inflating into this view must come before the header lookup, because the id is found
        // among the inflated children.
        inflate(getContext(), R.layout.store_setup_discounts_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.discountsHeaderTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());
    }

    public void refresh() {

    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupDiscountsCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupDiscountsCell) itemView;
        }

        /**
         * The click listener covers the whole cell, and a null callback turns taps into a no-op.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupDiscountsCell(context));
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
