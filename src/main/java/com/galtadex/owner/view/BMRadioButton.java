/*
 * Styles a radio button from Theme whenever it is inflated from XML, and lets callers recolor its
 * circular button with a tint that changes when pressed. The constructor sets an 18sp text size,
 * the regular typeface, the stroke text color, a red icon and a density-scaled left padding, so a
 * layout using this class needs no extra attributes.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DeviceInfo;

public class BMRadioButton extends RadioButton
{
    private static final String TAG = BMRadioButton.class.getSimpleName();


    public BMRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        Theme.applyRegularTypeface(this);
        this.setTextColor(Theme.getStrokeColor());
        this.setIconColor(Theme.getRedColor());
        this.setPadding(DeviceInfo.scaleByDensity(10), 0, 0, 0);
    }


    /**
     * Builds a two-entry tint list in which the first entry matches any state without pressed and
     * uses the color as given, and the second matches pressed and uses the darkened color. An
     * exception from building or applying it is printed, and the previous tint stays.
     */
    public void setIconColor(int color)
    {
        try {
            int[][] states = new int[][] {
                    new int[]{-android.R.attr.state_pressed}, // not pressed
                    new int[]{android.R.attr.state_pressed} // pressed
            };
            int[] colors = new int[] {
                    color,
                    ColorStateUtils.darkenColor(color)
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            this.setButtonTintList(colorStateList);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}
