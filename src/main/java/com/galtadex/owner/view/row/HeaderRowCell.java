/*
 * Renders a TitleRow as a section header: a medium-weight title in the primary colour together
 * with a separator view filled with the same colour. Both constructors run initViews, so the cell
 * is styled the same whether it is built in code or inflated from XML. The nested holder lets a
 * RecyclerView adapter create these cells and forward bound rows to them.
 */
package com.galtadex.owner.view.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.TitleRow;

import app.style2.Theme;

public class HeaderRowCell extends LinearLayout {

    private static final String TAG = HeaderRowCell.class.getSimpleName();
    private TextView headerView;
    private View separatorView;

    public HeaderRowCell(Context context) {
        super(context);
        initViews(context);
    }

    public HeaderRowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.header_row_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.headerView = (TextView) findViewById(R.id.headerTV );
        // The separator is a plain View whose only styling is the background colour set below.
        this.separatorView = findViewById(R.id.headerSeparatorView );

        Theme.applyMediumTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getPrimaryColor());
        this.separatorView.setBackgroundColor(Theme.getPrimaryColor());
    }

    public void setHeaderRow(TitleRow r) {
        // A null row keeps the old title. A null title becomes an empty string, so a recycled
        // header never keeps the previous row's text in that case.
        if(r == null) return;

        this.headerView.setText(r.getTitle() == null ? "" : r.getTitle());
    }

    public static class HeaderRowHolder extends RecyclerView.ViewHolder {

        private HeaderRowCell cell;

        private HeaderRowHolder(View view) {
            super(view);
            this.cell = (HeaderRowCell)view;
        }

        public static HeaderRowHolder create(Context ctx) {
            return new HeaderRowHolder(new HeaderRowCell(ctx));
        }

        public void bind(TitleRow r) {
            this.cell.setHeaderRow(r);
        }
    }
}
