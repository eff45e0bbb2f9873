/*
 * One clickable settings row with an optional tinted icon and a title. setIconAndTitle fills both
 * and puts the click listener on the root group, so the whole row reacts to taps. setTitle makes
 * the same call with no icon.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class SettingRowView extends LinearLayout {
    private static final String TAG = SettingRowView.class.getSimpleName();
    private ViewGroup rootView;
    private ImageView iconView;
    private TextView titleView;

    public SettingRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.setting_row_view, this);
        rootView = (ViewGroup) findViewById(R.id.rootVG);
        iconView = (ImageView) findViewById(R.id.iconIV);
        titleView = (TextView) findViewById(R.id.titleTV);

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());
        Theme.applyRegularTypeface(titleView);
        titleView.setTextColor(Theme.getTaupeColor());
    }

    public void setIconAndTitle(int iconRes, String title, OnClickListener listener) {
        try {
            // 0 means no icon: the view is hidden and its drawable cleared, so no earlier icon
            // remains.
            if (iconRes != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(iconRes), Theme.getTaupeColor()));
            } else {
                iconView.setVisibility(View.GONE);
                iconView.setImageDrawable(null);
            }

            // A null title becomes empty text.
            titleView.setText(title != null ? title : "");

            // Passing null removes any earlier listener from the row.
            rootView.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title, OnClickListener listener) {
        setIconAndTitle(0, title, listener);
    }
}
