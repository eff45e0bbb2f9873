package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import app.style2.Theme;

import app.util.DeviceInfo;

/**
 * Text field in the app style: regular typeface, stroke-coloured text on a white rounded box.
 */
public class BMEditText extends AppCompatEditText
{
    public BMEditText(Context context)
    {
        this(context, null);
    }

    public BMEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyStyle(this);
    }

    /**
     * Shared with BMAutocompleteTextView so both kinds of field look the same.
     */
    static void applyStyle(android.widget.EditText editText)
    {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        Theme.applyRegularTypeface(editText);
        editText.setTextColor(Theme.getStrokeColor());
        editText.setHintTextColor(Theme.getStoneColor());
        editText.setBackground(Theme.createWhiteBox());
        int padding = DeviceInfo.scaleByDensity(10);
        editText.setPadding(padding, padding, padding, padding);
    }
}
