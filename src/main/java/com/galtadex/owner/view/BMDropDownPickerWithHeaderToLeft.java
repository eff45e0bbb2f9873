/*
 * A horizontal pair of a header label and a drop-down picker, with the label styled by
 * BMDropDownPickerWithHeader.createHeader. Both children start at zero width with weight 1, so
 * each takes half the row until setWeights changes the split.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DeviceInfo;

/**
 * Header label left of a BMDropDownPicker; the row is shared between them by weight (1:1 until
 * setWeights).
 */
public class BMDropDownPickerWithHeaderToLeft extends LinearLayout
{
    private TextView headerView;
    private BMDropDownPicker dropDownPicker;

    public BMDropDownPickerWithHeaderToLeft(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        headerView = BMDropDownPickerWithHeader.createHeader(context);
        // Right padding keeps the label text 8dp clear of the picker.
        headerView.setPadding(0, 0, DeviceInfo.scaleByDensity(8), 0);
        addView(headerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        dropDownPicker = new BMDropDownPicker(context);
        // Zero width with a weight means the width comes only from the weights, not from content.
        addView(dropDownPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    public BMDropDownPicker getDropDownPicker()
    {
        return dropDownPicker;
    }

    public void setHeader(String header)
    {
        headerView.setText(header);
    }

    /**
     * Example: setWeights(1, 2) gives the label one third of the row and the picker two thirds.
     */
    public void setWeights(float headerWeight, float pickerWeight)
    {
        ((LayoutParams) headerView.getLayoutParams()).weight = headerWeight;
        ((LayoutParams) dropDownPicker.getLayoutParams()).weight = pickerWeight;
        // Editing the weight fields does not relayout by itself, so the new split would not show
        // without this call.
        requestLayout();
    }
}
