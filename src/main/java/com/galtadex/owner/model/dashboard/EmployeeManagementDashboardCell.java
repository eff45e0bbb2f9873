/*
 * Shows an EmployeeManagementTile as a dashboard row, drawing it through a
 * DashboardCellHeaderView. A RecyclerView view holder creates each cell and forwards its clicks to
 * a listener. The click handler reads the holder's current item at click time, so bind must run
 * before a click can report a tile.
 */
package com.galtadex.owner.model.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.style.EmployeeManagementTile;

import com.galtadex.owner.R;
import com.galtadex.owner.view.dashboard.DashboardCellHeaderView;

public class EmployeeManagementDashboardCell extends LinearLayout {
    private static final String TAG = EmployeeManagementDashboardCell.class.getSimpleName();
    
    public static interface ItemClickListener {
        public void onItemClick(EmployeeManagementTile item);
    }
    
    public static class EmployeeManagementViewHolder extends RecyclerView.ViewHolder {
        /**
         * Creates the cell and its holder together. A click reports whatever tile was bound last,
         * or null before the first bind, and does nothing when listener is null.
         */
        public static EmployeeManagementViewHolder create(Context context, ItemClickListener listener) {
            final EmployeeManagementViewHolder viewHolder = new EmployeeManagementViewHolder(new EmployeeManagementDashboardCell(context));
            
            viewHolder.cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(viewHolder.item);
                    }
                }
            });
            
            return viewHolder;
        }
        
        private EmployeeManagementDashboardCell cell;
        private EmployeeManagementTile item;
        
        private EmployeeManagementViewHolder(View itemView) {
            super(itemView);
            
            cell = (EmployeeManagementDashboardCell) itemView;
        }
        
        public void bind(EmployeeManagementTile item) {
            this.item = item;
            cell.setEmployeeManagementDashboardItem(item);
        }
    }
    
    private DashboardCellHeaderView header;
    
    public EmployeeManagementDashboardCell(Context context) {
        super(context);
        // Inflates the layout into this cell, so the dcHeader lookup below finds the header inside
        // that layout.
        inflate(context, R.layout.employee_management_dashboard_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header = (DashboardCellHeaderView) findViewById(R.id.dcHeader);
    } 
    
    /**
     * Exceptions from the header's bind are printed and not rethrown.
     */
    public void setEmployeeManagementDashboardItem(EmployeeManagementTile item) {
        try {
            header.bind(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
