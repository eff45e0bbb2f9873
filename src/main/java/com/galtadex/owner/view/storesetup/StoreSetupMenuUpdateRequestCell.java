/*
 * Provides a menu-update-request row for a RecyclerView: a single themed header with no data
 * behind it. CellViewHolder.create builds the cell and sends taps to an optional ClickCallback,
 * which is the row's only behaviour. bind calls refresh, which does not change the view.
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

public class StoreSetupMenuUpdateRequestCell extends LinearLayout {

    private final static String TAG = StoreSetupMenuUpdateRequestCell.class.getSimpleName();
    private TextView headerView;

    public StoreSetupMenuUpdateRequestCell(Context context) {
        super(context);
        // Inflate must run before findViewById, since the header comes from the inflated layout.
        // The layout params make the row fill the list's width and wrap its height.
        inflate(getContext(), R.layout.store_setup_menu_update_request_cell, this);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = (TextView) findViewById(R.id.menuUpdateRequestHeaderTV);

        Theme.applyMediumTypeface(headerView);
        headerView.setTextColor(Theme.getPrimaryColor());
    }


    public void refresh() {

    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        private StoreSetupMenuUpdateRequestCell cell;

        private CellViewHolder(View itemView) {
            super(itemView);
            this.cell = (StoreSetupMenuUpdateRequestCell) itemView;
        }

        /**
         * A null callback is allowed and makes taps do nothing.
         */
        public static CellViewHolder create(Context context, final ClickCallback callback) {
            CellViewHolder holder = new CellViewHolder(new StoreSetupMenuUpdateRequestCell(context));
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
