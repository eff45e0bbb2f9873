/*
 * Builds a compound input for an amount made of a dollar part plus a percentage part. It has a
 * header, a "$" field, a "+" label, a percentage field and a "%" label, with all the labels styled
 * alike. Each edit field is limited by its own DecimalKeyListener. The view keeps no value state
 * itself, and callers read and write the amounts through the two getters.
 */
package com.galtadex.owner.view.storesetup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMEditText;

import app.style2.Theme;

import app.text.DecimalKeyListener;

public class DollarPlusPercentageView extends LinearLayout {

    private static final String TAG = DollarPlusPercentageView.class.getSimpleName();

    private TextView headerText;
    private TextView dollarSignText;
    private BMEditText dollarEditText;
    private TextView plusText;
    private BMEditText percentageEditText;
    private TextView percentSignText;

    /**
     * The two-argument constructor is the one Android layout inflation calls, so this view can be
     * declared in XML.
     */
    public DollarPlusPercentageView(Context context, AttributeSet attrs){
        super(context, attrs);
        inflate(context, R.layout.dollar_plus_percentage_view, this);
        headerText = findViewById(R.id.headerTV);
        dollarSignText = findViewById(R.id.dollarTV);
        dollarEditText = findViewById(R.id.dollarET);
        plusText = findViewById(R.id.plusTV);
        percentageEditText = findViewById(R.id.percentageET);
        percentSignText = findViewById(R.id.percentTV);
        Theme.applyRegularTypeface(headerText);
        headerText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(dollarSignText);
        dollarSignText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(plusText);
        plusText.setTextColor(Theme.getStrokeColor());
        Theme.applyRegularTypeface(percentSignText);
        percentSignText.setTextColor(Theme.getStrokeColor());
        // The dollar field gets limits 3 and 2 and the percentage field gets 2 and 1. Changing
        // these arguments changes what each field accepts.
        dollarEditText.setKeyListener(new DecimalKeyListener(dollarEditText, 3, 2));
        percentageEditText.setKeyListener(new DecimalKeyListener(percentageEditText, 2, 1));
    }

    /**
     * Returns the live field rather than its text, so callers can read or set its content and
     * attach listeners to it directly.
     */
    public BMEditText getDollarEditText(){
        return dollarEditText;
    }

    public BMEditText getPercentageEditText(){
        return percentageEditText;
    }

}
