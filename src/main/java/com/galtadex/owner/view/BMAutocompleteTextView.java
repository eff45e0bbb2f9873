package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Autocomplete field styled like BMEditText; suggestions come from the adapter the caller sets.
 */
public class BMAutocompleteTextView extends AppCompatAutoCompleteTextView
{
    private static final String TAG = BMAutocompleteTextView.class.getSimpleName();

    public BMAutocompleteTextView(Context context)
    {
        this(context, null);
    }

    public BMAutocompleteTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        BMEditText.applyStyle(this);
        this.setThreshold(1);
    }
}
