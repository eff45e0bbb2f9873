/*
 * A vertical pair of a header label, styled by BMDropDownPickerWithHeader.createHeader, above a
 * BMEditText. Text, hints and listeners are set on the field through getEditText.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DeviceInfo;

/**
 * Header label above a BMEditText.
 */
public class BMEditTextWithHeader extends LinearLayout
{
    private TextView headerView;
    private BMEditText editText;

    public BMEditTextWithHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Same label style as the drop-down variants so that mixed forms line up.
        headerView = BMDropDownPickerWithHeader.createHeader(context);
        headerView.setPadding(0, 0, 0, DeviceInfo.scaleByDensity(4));
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new BMEditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The only way to reach the field; this class forwards no field settings.
     */
    public BMEditText getEditText()
    {
        return editText;
    }

    public void setHeader(String header)
    {
        headerView.setText(header);
    }
}
