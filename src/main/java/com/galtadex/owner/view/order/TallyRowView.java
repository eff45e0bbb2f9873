/*
 * One label-and-value row of an order tally, with three visual styles. The constructor inflates
 * the layout, binds the two text views and applies the normal style. Callers switch styles through
 * the three public setters, which all route to setAppearance, and set text through setHeader and
 * setValue.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class TallyRowView extends LinearLayout {

    private static final String TAG = TallyRowView.class.getSimpleName();

    private TextView header;

    private TextView value;

    public TallyRowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.tally_row_view, this);

        // Initialize view bindings
        {
            header = (TextView) findViewById(R.id.headerTV);

            value = (TextView) findViewById(R.id.valueTV);
        }

        // The normal style is applied at construction, so a row has a defined typeface, size and
        // color before any setter runs.
        setAppearanceNormal();
    }

    private enum TallyRowStyle {
        NORMAL,
        DISCOUNT,
        TOTAL
    }

    /**
     * Every branch sets the typeface, size and color on both views, so switching styles leaves
     * nothing behind from the previous one. Discount uses regular red text at 16 sp, total uses
     * medium stroke-colored text at 20 sp, and any other value falls through to normal.
     */
    private void setAppearance(TallyRowStyle style) {
        if (style == TallyRowStyle.DISCOUNT) {
            Theme.applyRegularTypeface(header);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            header.setTextColor(Theme.getRedColor());
            
            Theme.applyRegularTypeface(value);
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            value.setTextColor(Theme.getRedColor());
        } else if (style == TallyRowStyle.TOTAL) {
            Theme.applyMediumTypeface(header);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            header.setTextColor(Theme.getStrokeColor());

            Theme.applyMediumTypeface(value);
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            value.setTextColor(Theme.getStrokeColor());
        } else { // Normal
            Theme.applyRegularTypeface(header);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            header.setTextColor(Theme.getStrokeColor());

            Theme.applyRegularTypeface(value);
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            value.setTextColor(Theme.getStrokeColor());
        }
    }

    public void setAppearanceDiscount() {
        setAppearance(TallyRowStyle.DISCOUNT);
    }

    public void setAppearanceNormal() {
        setAppearance(TallyRowStyle.NORMAL);
    }

    public void setAppearanceTotal() {
        setAppearance(TallyRowStyle.TOTAL);
    }

    /**
     * A null argument clears the text instead of being passed on to the view.
     */
    public void setHeader(String header) {
        this.header.setText(header == null ? "" : header);
    }

    public void setValue(String value) {
        this.value.setText(value == null ? "" : value);
    }
}
