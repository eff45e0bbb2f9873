/*
 * List cell showing one share target's icon and label, with the themed background and text styling
 * applied once at construction.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.marketing.ShareTarget;
import app.style2.Theme;

public class ShareAppCell extends LinearLayout {
    private static final String TAG = ShareAppCell.class.getSimpleName();

    private ViewGroup rootView;

    private ImageView iconView;
    private TextView nameView;

    public ShareAppCell(Context context) {
        super(context);

        inflate(context, R.layout.share_app_cell, this);

        rootView = (ViewGroup) findViewById(R.id.rootVG);
        iconView = (ImageView) findViewById(R.id.iconIV);
        nameView = (TextView) findViewById(R.id.nameTV);

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(nameView);
        nameView.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Any failure while reading the target, including a null shareApp, is caught and printed; if
     * getIcon succeeds but getLabel throws, the new icon is shown while the previous label stays.
     */
    public void setShareApp(ShareTarget shareApp) {
        try {
            iconView.setImageDrawable(shareApp.getIcon());
            nameView.setText(shareApp.getLabel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
