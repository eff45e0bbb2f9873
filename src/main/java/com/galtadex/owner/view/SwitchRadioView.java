/*
 * Base for a checkable row with a title and an icon, where subclasses supply only the checked and
 * unchecked icon resources. setChecked swaps in the matching drawable tinted red, and setActive
 * recolors the title and retints the current icon for an enabled or disabled look; the constructor
 * starts the row unchecked and active.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;
import app.util.DrawableUtils;

public abstract class SwitchRadioView extends LinearLayout {
    private static final String TAG = SwitchRadioView.class.getSimpleName();

    protected ViewGroup rootView;
    protected TextView titleView;
    protected ImageView iconView;

    protected boolean checked;
    protected boolean active;


    public SwitchRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.switch_radio_view, this);

        rootView = (ViewGroup) findViewById(R.id.rootVG);
        titleView = (TextView) findViewById(R.id.titleTV);
        iconView = (ImageView) findViewById(R.id.iconIV);

        Theme.applyRegularTypeface(titleView);
        titleView.setTextColor(Theme.getStrokeColor());

        rootView.setBackgroundDrawable(Theme.createBackgroundDrawable());

        // These calls reach the subclass's icon methods before the subclass constructor body runs,
        // so implementations should return constants. setChecked tints red whatever active is, so
        // after setActive(false) a later setChecked needs setActive(false) again to restore the
        // inactive tint.
        setChecked(false);
        setActive(true);
    }


    public boolean isChecked() {
        return checked;
    }


    public void setActive(boolean active) {
        this.active = active;

        if (active) {
            titleView.setTextColor(Theme.getStrokeColor());
            iconView.setImageDrawable(DrawableUtils.tintDrawable(iconView.getDrawable(), Theme.getRedColor()));
        } else {
            titleView.setTextColor(Theme.getStoneColor());
            iconView.setImageDrawable(DrawableUtils.tintDrawable(iconView.getDrawable(), Color.parseColor("#DCF4BF")));
        }

    }


    public void setChecked(boolean checked) {
        this.checked = checked;
        try {
            // If loading or tinting the drawable fails, the error is printed and the previous icon
            // stays, while checked has already been updated.
            iconView.setImageDrawable(DrawableUtils.tintDrawable(getContext().getResources().getDrawable(checked ? getCheckedIconRes() : getUncheckedIconRes()), Theme.getRedColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setTextSizeInSp(float sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }


    protected abstract int getCheckedIconRes();


    protected abstract int getUncheckedIconRes();


    public void setTitle(String title) {
        titleView.setText(title != null ? title : "");
    }
}
