/*
 * Shows a section title from a HeaderItem as a RecyclerView row, in the theme's medium typeface
 * and stroke color. Unlike the other cells in this package it has no click listener. Its holder
 * only creates the cell and passes bind on to setItem.
 */
package com.galtadex.owner.view.posreports;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;

import app.report.HeaderItem;

import app.style2.Theme;

public class GeneratePosReportHeaderCell extends LinearLayout {

    private final static String TAG = GeneratePosReportHeaderCell.class.getSimpleName();

    private TextView titleView;
    
    public GeneratePosReportHeaderCell(final Context context) {
        super(context);
        
        View.inflate(context, R.layout.generate_pos_report_header_cell, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleView = findViewById(R.id.reportTitleTV);

        Theme.applyMediumTypeface(titleView);
        titleView.setTextColor(Theme.getStrokeColor());

    }

    /**
     * Runs on every bind, so a reused row gets its title replaced each time; any exception, such
     * as from a null item, is printed and the earlier title stays.
     */
    public void setItem(HeaderItem item) {
        try {
            titleView.setText(item.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private GeneratePosReportHeaderCell cell;
        private HeaderViewHolder(View itemView) {
            super(itemView);
            // The cast holds because create always passes a newly built
            // GeneratePosReportHeaderCell as the item view.
            cell = (GeneratePosReportHeaderCell) itemView;
        }

        public static HeaderViewHolder create(Context context) {

            final HeaderViewHolder holder = new HeaderViewHolder(new GeneratePosReportHeaderCell(context));

            return holder;

        }

        public void bind(HeaderItem item) {
            cell.setItem(item);
        }

    }

}
