/*
 * List cell for a selectable item: a name plus a checkmark, both shown in the red accent color
 * when the item is checked. The checkmark drawable from the layout is tinted once at construction,
 * and afterwards only its visibility changes.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.marketing.SelectableItem;
import app.style2.Theme;
import app.util.DrawableUtils;

public class SimpleCheckableCell extends LinearLayout {
    private static final String TAG = SimpleCheckableCell.class.getSimpleName();

    /**
     * Read once when the class loads, so later Theme changes do not reach this color.
     */
    private static final int accentColor = Theme.getRedColor();

    private ViewGroup rootView;

    private TextView nameView;
    private ImageView checkmarkView;

    public SimpleCheckableCell(Context context) {
        super(context);

        inflate(context, R.layout.simple_checkable_cell, this);

        rootView = (ViewGroup) findViewById(R.id.rootVG);
        nameView = (TextView) findViewById(R.id.nameTV);
        checkmarkView = (ImageView) findViewById(R.id.checkmarkIV);

        Theme.applyRegularTypeface(nameView);
        checkmarkView.setImageDrawable(DrawableUtils.tintDrawable(checkmarkView.getDrawable(), accentColor));

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
    }

    public void setSimpleCheckable(SelectableItem sc) {
        if (sc != null) {
            nameView.setText(sc.getName() != null ? sc.getName() : "");

            if (sc.isChecked()) {
                nameView.setTextColor(accentColor);
                checkmarkView.setVisibility(VISIBLE);
            } else {
                nameView.setTextColor(Theme.getStrokeColor());
                // INVISIBLE rather than GONE keeps the checkmark's space, so the name stays in
                // place between checked and unchecked rows; a null item leaves the cell as it was.
                checkmarkView.setVisibility(INVISIBLE);
            }
        }
    }
}
