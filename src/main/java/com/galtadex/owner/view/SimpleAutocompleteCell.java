/*
 * List cell for one autocomplete suggestion, showing a single name with the regular typeface and
 * the stroke color.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class SimpleAutocompleteCell extends LinearLayout {

    private static final String TAG = SimpleAutocompleteCell.class.getSimpleName();
    
    private TextView nameView;

    public SimpleAutocompleteCell(Context context) {
        super(context);

        // Inflating with this view as root attaches the layout's views as children, so
        // findViewById below can resolve nameTV.
        inflate(context, R.layout.simple_autocomplete_cell, this);
        
        try {
            if (getParent() instanceof LinearLayout) {
                setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            } else if (getParent() instanceof RelativeLayout) {
                setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameView = (TextView) findViewById(R.id.nameTV);
        
        Theme.applyRegularTypeface(nameView);
        nameView.setTextColor(Theme.getStrokeColor());
    }
    
    /**
     * Exceptions while setting the text are caught and printed so binding a row does not stop on
     * them; a null name is handed to the TextView unchanged.
     */
    public void setName(String name) {
        try {
            nameView.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
