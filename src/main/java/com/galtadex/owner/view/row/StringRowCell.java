/*
 * Renders a ValueRow as a white row with a title and a value, and substitutes a stone-coloured
 * placeholder when the value is blank. setValueAppearance lets a caller restyle the value
 * afterwards. The nested holder adapts the cell for a RecyclerView adapter.
 */
package com.galtadex.owner.view.row;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.ValueRow;

import app.style2.Theme;

import app.util.StringUtils;

public class StringRowCell extends LinearLayout {

    private static final String TAG = StringRowCell.class.getSimpleName();
    private ViewGroup rootView;
    private TextView headerView;
    private TextView valueView;

    public StringRowCell(Context context) {
        // Delegates to the two-argument constructor so that inflation and styling happen in one
        // place. Only this path then sets full-width, wrap-height params, so a cell inflated from
        // XML keeps the params from its layout.
        this(context, null);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public StringRowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.string_row_cell, this);
        this.rootView = (ViewGroup)findViewById(R.id.rootVG);
        this.headerView = (TextView) findViewById(R.id.headerTV );
        this.valueView = (TextView) findViewById(R.id.valueTV );

        Theme.applyRegularTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getTaupeColor());

        Theme.applyRegularTypeface(this.valueView);
        this.valueView.setTextColor(Theme.getStrokeColor());

        this.rootView.setBackgroundColor(Color.WHITE);
    }

    public void setStringRow(ValueRow r) {
        if(r == null) return;

        this.headerView.setText(r.getTitle() == null ? "" : r.getTitle());

        String value = r.getValue();
        // Uses the same blank test as the expandable cell: null, empty or whitespace-only values
        // show the parenthesised empty resource in the stone colour. Otherwise the stroke colour
        // is restored, which matters for recycled cells.
        if(value != null && value.trim().length() > 0) {
            this.valueView.setText(value);
            this.valueView.setTextColor(Theme.getStrokeColor());
        } else {
            value = "(" + StringUtils.getStringResource(this.getContext(), R.string.empty) + ")";
            this.valueView.setText(value);
            this.valueView.setTextColor(Theme.getStoneColor());
        }
    }

    /**
     * Call this after setStringRow, because setStringRow resets the colour to stroke or stone and
     * would overwrite the colour set here. The typeface is never touched by setStringRow, so a
     * medium weight set here persists across later binds.
     */
    public void setValueAppearance(int color, boolean medium) {
        this.valueView.setTextColor(color);
        if(medium) {
            Theme.applyMediumTypeface(this.valueView);
        } else {
            Theme.applyRegularTypeface(this.valueView);
        }
    }

    public static class StringRowHolder extends RecyclerView.ViewHolder {

        private StringRowCell cell;

        private StringRowHolder(View view) {
            super(view);
            this.cell = (StringRowCell)view;
        }

        public static StringRowHolder create(Context ctx) {
            return new StringRowHolder(new StringRowCell(ctx));
        }

        public void bind(ValueRow r) {
            this.cell.setStringRow(r);
        }

    }
}
