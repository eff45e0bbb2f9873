/*
 * Renders one tappable row of the image source dialog: an icon and a title inflated from a layout,
 * both drawn in the theme's stroke color over a theme background drawable.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class ImageSourceDialogRowView extends LinearLayout {
    private static final String TAG = ImageSourceDialogRowView.class.getSimpleName();

    private ViewGroup root;
    private ImageView icon;
    private TextView title;

    public ImageSourceDialogRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.image_source_dialog_row_view, this);

        root = (ViewGroup) findViewById(R.id.rootVG);
        icon = (ImageView) findViewById(R.id.iconIV);
        title = (TextView) findViewById(R.id.titleTV);

        root.setBackgroundDrawable(Theme.createBackgroundDrawable());
        Theme.applyRegularTypeface(title);
        title.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Loads the drawable for iconRes, tints it with the stroke color and shows the trimmed title,
     * with null shown as empty text. Any exception, such as one from an unknown resource id, is
     * printed and swallowed; if it happens before setText, the row keeps its previous icon and
     * title.
     */
    public void bindRow(final int iconRes, final String titleStr) {
        try {
            final Drawable drawable = getResources().getDrawable(iconRes);
            icon.setImageDrawable(DrawableUtils.tintDrawable(drawable, Theme.getStrokeColor()));
            title.setText(titleStr == null ? "" : titleStr.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
