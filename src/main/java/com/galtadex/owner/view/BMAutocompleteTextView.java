package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Autocomplete field styled like BMEditText; suggestions come from the adapter the caller sets.
 */
public class BMAutocompleteTextView extends AppCompatAutoCompleteTextView
{
    public BMAutocompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        BMEditText.applyStyle(this);
        this.setThreshold(1);
    }
}
