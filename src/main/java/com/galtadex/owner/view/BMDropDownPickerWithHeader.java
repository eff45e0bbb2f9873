/*
 * A vertical pair of a header label and a drop-down picker; createHeader supplies the label style
 * shared by the other header-plus-field views. Callers set the label with setHeader and reach the
 * picker through getDropDownPicker to set its value, hint and click handling.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.style2.Theme;

import app.util.DeviceInfo;

/**
 * Header label above a BMDropDownPicker.
 */
public class BMDropDownPickerWithHeader extends LinearLayout
{
    private TextView headerView;
    private BMDropDownPicker dropDownPicker;

    public BMDropDownPickerWithHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Vertical so the label sits on top.
        setOrientation(VERTICAL);

        headerView = createHeader(context);
        // The 4dp bottom padding is the only gap between the label and the field.
        headerView.setPadding(0, 0, 0, DeviceInfo.scaleByDensity(4));
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The picker is built in code, so attributes given to this view in XML do not reach it.
        dropDownPicker = new BMDropDownPicker(context);
        addView(dropDownPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Header label in the style shared by the *WithHeader views.
     */
    static TextView createHeader(Context context)
    {
        TextView header = new TextView(context);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        Theme.applyMediumTypeface(header);
        header.setTextColor(Theme.getTaupeColor());
        return header;
    }

    /**
     * All picker settings go through this getter; this class forwards none of them.
     */
    public BMDropDownPicker getDropDownPicker()
    {
        return dropDownPicker;
    }

    public void setHeader(String header)
    {
        headerView.setText(header);
    }
}
