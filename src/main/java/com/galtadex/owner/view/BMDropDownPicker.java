/*
 * A single-row field built from a text view and a tinted arrow. setValue and setHint each store
 * their string and redraw through updateText, which shows the value in the normal text colour, or
 * else the hint in the muted colour. The widget opens no list itself; a click listener set by the
 * caller does.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DeviceInfo;
import app.util.DrawableUtils;

/**
 * Tappable field showing the chosen value (or the hint while there is none) with a drop-down
 * arrow. The caller opens its chooser from setOnClickListener.
 */
public class BMDropDownPicker extends LinearLayout
{
    private TextView valueView;
    private ImageView arrowView;
    /**
     * Last value passed to setValue; null or empty means nothing is chosen yet.
     */
    private String value;
    private String hint;

    public BMDropDownPicker(Context context)
    {
        this(context, null);
    }

    public BMDropDownPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Makes the row react to presses, so the grey pressed background shows even before a
        // listener is set.
        setClickable(true);
        int padding = DeviceInfo.scaleByDensity(10);
        setPadding(padding, padding, padding, padding);
        // White at rest and light grey while pressed, with the theme's rounded corners.
        setBackground(ColorStateUtils.roundedStateDrawable(Color.WHITE, Color.parseColor("#EEEEEE"), Theme.cornerRadius));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        Theme.applyRegularTypeface(valueView);
        // Zero width with weight 1 lets the text take all the space the fixed 20dp arrow leaves,
        // so long values end in an ellipsis before the arrow.
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.dropdown_arrow), Theme.getPrimaryColor()));
        addView(arrowView, new LayoutParams(DeviceInfo.scaleByDensity(20), DeviceInfo.scaleByDensity(20)));

        // Both strings are still null here, so the field starts empty in the muted colour.
        updateText();
    }

    public void setValue(String value)
    {
        this.value = value;
        updateText();
    }

    public void setHint(String hint)
    {
        this.hint = hint;
        updateText();
    }

    /**
     * An empty value shows the hint in the muted colour.
     */
    private void updateText()
    {
        // isEmpty treats null and "" alike, so clearing the value brings the hint back.
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
            valueView.setTextColor(Theme.getStrokeColor());
        }
        else {
            // A null hint shows as empty text rather than failing.
            valueView.setText(hint != null ? hint : "");
            valueView.setTextColor(Theme.getStoneColor());
        }
    }
}
