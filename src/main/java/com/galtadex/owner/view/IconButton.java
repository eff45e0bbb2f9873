/*
 * Shows an icon beside a title on the theme background; callers set both together and may resize
 * the icon to a square.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

public class IconButton extends LinearLayout {

    private static final String TAG = IconButton.class.getSimpleName();

    private ViewGroup rootView;
    private ImageView iconView;
    private TextView titleView;

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.icon_button, this);

        rootView = (ViewGroup)findViewById(R.id.rootVG);
        iconView = (ImageView)findViewById(R.id.iconIV);
        titleView = (TextView)findViewById(R.id.titleTV);

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(titleView);
        titleView.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Icon lookup and tinting share one try block with the title, so if the resource can't be
     * loaded the title is left unchanged too. A null title shows as empty.
     */
    public void setIconAndTitle(int iconResId, String title) {
        try {
            iconView.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(iconResId), Theme.getPrimaryColor()));
            titleView.setText(title != null ? title : "");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets width and height to the same pixel value, giving a square icon. Any exception, such as
     * null layout params, is printed and ignored.
     */
    public void setIconSizeInPixels(int sizeInPixels) {
        try{
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            params.width = sizeInPixels;
            params.height = sizeInPixels;
            iconView.setLayoutParams(params);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
