/*
 * Generic dashboard card that shows only a header bound from a DashboardItem. The view holder
 * stores the item given to bind. Its single click listener, set in create, reports that stored
 * item, or null before the first bind.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.style.DashboardItem;

import com.galtadex.owner.R;

public class SimpleDashboardCell extends LinearLayout {
    private static final String TAG = SimpleDashboardCell.class.getSimpleName();

    private DashboardCellHeaderView header;

    public SimpleDashboardCell(Context context) {
        super(context);
        inflate(context, R.layout.simple_dashboard_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header = findViewById(R.id.dcHeader);
    }

    /**
     * Exceptions from header.bind are caught and printed, not rethrown, so the caller never sees
     * them.
     */
    public void setDashboardItem(DashboardItem dashboardEntry) {
        try {
            header.bind(dashboardEntry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives the holder's stored item on each card tap.
     */
    public interface SimpleDashboardListener {
        void onCellClicked(DashboardItem item);
    }

    // ==========================================================================
    // ViewHolder
    // ==========================================================================

    public static class SimpleDashboardViewHolder extends RecyclerView.ViewHolder {
        private SimpleDashboardCell cell;
        /**
         * The last bound item; the click listener reads it at click time rather than capturing it
         * in create.
         */
        private DashboardItem item;

        private SimpleDashboardViewHolder(View v) {
            super(v);
            cell = (SimpleDashboardCell) v;
        }

        public static SimpleDashboardViewHolder create(Context context, final SimpleDashboardListener listener) {
            final SimpleDashboardViewHolder holder = new SimpleDashboardViewHolder(new SimpleDashboardCell(context));
            holder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCellClicked(holder.item);
                    }
                }
            });
            return holder;
        }

        /**
         * The item is stored before the header is bound, so a tap reports this item even if
         * binding fails.
         */
        public void bind(DashboardItem dashboardEntry) {
            this.item = dashboardEntry;
            cell.setDashboardItem(dashboardEntry);
        }
    }
}
