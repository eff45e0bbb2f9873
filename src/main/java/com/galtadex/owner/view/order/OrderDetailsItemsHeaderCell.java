/*
 * Draws the column header above an order's item list: a full-width row with menu-item and quantity
 * labels in a medium typeface and white text on a fixed background color. The nested ViewHolder
 * lets a RecyclerView adapter place this row. It has no bind method, so the row looks the same for
 * every order.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class OrderDetailsItemsHeaderCell extends LinearLayout {
    private static final String TAG = OrderDetailsItemsHeaderCell.class.getSimpleName();

    private ViewGroup rootView;
    private TextView menuItemText;
    private TextView qtyText;

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsItemsHeaderCell(Context context) {
        super(context);

        View.inflate(context, R.layout.order_details_items_header_cell, this);
        // Width matches the parent and height wraps the two labels.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        rootView = findViewById(R.id.rootVG);
        menuItemText = findViewById(R.id.menuItemTV);
        qtyText = findViewById(R.id.qtyTV);

        rootView.setBackgroundColor(Color.parseColor("#4a4a4a"));

        Theme.applyMediumTypeface(menuItemText);
        menuItemText.setTextColor(Color.WHITE);
        Theme.applyMediumTypeface(qtyText);
        qtyText.setTextColor(Color.WHITE);
    }
    //</editor-fold>

    //<editor-fold desc="Inner Datatypes">
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private, so holders are only made through create, which guarantees that itemView is an
         * OrderDetailsItemsHeaderCell.
         */
        private ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each call inflates a new cell.
         */
        public static ViewHolder create(Context context) {
            return new ViewHolder(new OrderDetailsItemsHeaderCell(context));
        }
    }
    //</editor-fold>
}
