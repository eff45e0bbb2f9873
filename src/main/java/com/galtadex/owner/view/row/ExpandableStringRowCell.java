/*
 * Renders a ValueExpandableRow as a tappable row with a title, an expanded or collapsed icon, and
 * a value line that shows only while the row is expanded. The holder keeps the bound row. On each
 * tap it flips the expanded flag on the model itself, redraws the cell from the model and then
 * tells an optional OnRowToggleListener. Because the flag lives on the row object, a later rebind
 * restores the same open or closed state.
 */
package com.galtadex.owner.view.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.ValueExpandableRow;

import app.style2.Theme;

import app.util.DrawableUtils;
import app.util.StringUtils;

public class ExpandableStringRowCell extends LinearLayout {

    private static final String TAG = ExpandableStringRowCell.class.getSimpleName();
    private ViewGroup rootView;
    private TextView headerView;
    private ImageView iconView;
    private TextView valueView;

    public ExpandableStringRowCell(Context context) {
        super(context);
        inflate(context, R.layout.expandable_string_row_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.rootView = (ViewGroup)findViewById(R.id.rootVG);
        this.headerView = (TextView) findViewById(R.id.headerTV );
        this.iconView = (ImageView) findViewById(R.id.iconIV );
        this.valueView = (TextView) findViewById(R.id.valueTV );

        Theme.applyRegularTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getTaupeColor());

        Theme.applyRegularTypeface(this.valueView);
        this.valueView.setTextColor(Theme.getStrokeColor());

        this.rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
    }

    public void setExpandableStringRow(ValueExpandableRow r) {
        if(r == null) return;
        try {
            this.headerView.setText(r.getTitle() == null ? "" : r.getTitle());

            // Only the drawable follows the expanded flag, and the tint is always taupe, whereas
            // the boolean cell carries its state in the tint.
            int iconId = r.isExpanded() ? R.drawable.expandable_string_row_cell_expanded : R.drawable.expandable_string_row_cell_collapsed;
            Drawable drawable = this.getContext().getResources().getDrawable(iconId);
            drawable = DrawableUtils.tintDrawable(drawable, Theme.getTaupeColor());
            this.iconView.setImageDrawable(drawable);

            String value = r.getValue();

            // A null, empty or whitespace-only value, such as "  ", shows the empty string
            // resource wrapped in parentheses in the stone colour. The other branch sets the
            // stroke colour again because a recycled cell may still carry stone from an earlier
            // blank row.
            if(value != null && value.trim().length() > 0) {
                this.valueView.setText(value);
                this.valueView.setTextColor(Theme.getStrokeColor());
            } else {
                value = "(" + StringUtils.getStringResource(this.getContext(), R.string.empty) + ")";
                this.valueView.setText(value);
                this.valueView.setTextColor(Theme.getStoneColor());
            }

            // GONE rather than INVISIBLE, so a collapsed row reserves no space for the value line.
            this.valueView.setVisibility(r.isExpanded() ? View.VISIBLE : View.GONE);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static class ExpandableStringRowHolder extends RecyclerView.ViewHolder {

        private ExpandableStringRowCell cell;
        /**
         * The last row passed to bind. The click listener reads it at tap time, so a tap before
         * the first bind does nothing.
         */
        private ValueExpandableRow row;

        private ExpandableStringRowHolder(View view) {
            super(view);
            this.cell = (ExpandableStringRowCell)view;
        }

        public static ExpandableStringRowHolder create(Context ctx, OnRowToggleListener listener) {
            final ExpandableStringRowHolder h = new ExpandableStringRowHolder(new ExpandableStringRowCell(ctx));
            // One listener is set per holder at creation and reused across binds. It reaches the
            // current row through the holder field, so rebinding to another row needs no new
            // listener.
            h.cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(h.row != null) {
                        // The model changes before the redraw so setExpandableStringRow sees the
                        // new state. The listener is called last, after the cell already shows it.
                        h.row.setExpanded(!h.row.isExpanded());
                        h.cell.setExpandableStringRow(h.row);

                        if(listener != null) {
                            listener.onToggle(h.row);
                        }
                    }
                }
            });
            return h;
        }

        public void bind(ValueExpandableRow r) {
            this.row = r;
            this.cell.setExpandableStringRow(r);
        }
    }

    public interface OnRowToggleListener {
        void onToggle(ValueExpandableRow r);
    }
}
