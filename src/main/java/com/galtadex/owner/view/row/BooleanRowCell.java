/*
 * Renders a CheckedRow as a white row that holds its title and an icon whose drawable and tint
 * both follow the row's checked flag. The constructor inflates the layout and styles the title
 * once, and setBooleanRow refills the text and the icon on each bind. The nested holder wraps one
 * cell, so a RecyclerView adapter can create it and forward each bound row to it.
 */
package com.galtadex.owner.view.row;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.CheckedRow;

import app.style2.Theme;

import app.util.DrawableUtils;

public class BooleanRowCell extends LinearLayout {

    private static final String TAG = BooleanRowCell.class.getSimpleName();
    private ViewGroup rootView;
    private TextView headerView;
    private ImageView iconView;

    public BooleanRowCell(Context context) {
        super(context);
        inflate(context, R.layout.boolean_row_cell, this);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.rootView = (ViewGroup)findViewById(R.id.rootVG);
        this.headerView = (TextView) findViewById(R.id.headerTV );
        this.iconView = (ImageView) findViewById(R.id.iconIV );

        Theme.applyRegularTypeface(this.headerView);
        this.headerView.setTextColor(Theme.getTaupeColor());

        this.rootView.setBackgroundColor(Color.WHITE);
    }

    /**
     * A null row returns at once, so a recycled cell keeps the previous row's title and icon. An
     * exception while loading or tinting the icon is printed and swallowed, which can leave a new
     * title beside the old icon.
     */
    public void setBooleanRow(CheckedRow r) {
        if(r == null) return;
        try {
            this.headerView.setText(r.getTitle() == null ? "" : r.getTitle());

            // One flag picks both values. True gives the true drawable with the teal tint, and
            // false gives the false drawable with the brick tint.
            int drawableId = r.getChecked() ? R.drawable.boolean_row_cell_true : R.drawable.boolean_row_cell_false;
            int iconColor = r.getChecked() ? Theme.getTealColor() : Theme.getBrickColor();

            Drawable drawable = this.getContext().getResources().getDrawable(drawableId);
            drawable = DrawableUtils.tintDrawable(drawable, iconColor);
            this.iconView.setImageDrawable(drawable);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static class BooleanRowHolder extends RecyclerView.ViewHolder {

        private BooleanRowCell cell;
        private BooleanRowHolder(View view) {
            super(view);
            this.cell = (BooleanRowCell)view;
        }

        public static BooleanRowHolder create(Context ctx) {
            return new BooleanRowHolder(new BooleanRowCell(ctx));
        }

        public void bind(CheckedRow r) {
            this.cell.setBooleanRow(r);
        }
    }
}
