/*
 * Abstract base for a row with a title next to a value; subclasses fill it through setContent.
 * Colors and the value's medium typeface are set once in the constructor. Each setContent call
 * resets the text, the sizes and the title typeface, so a reused row switches cleanly between
 * major and minor styling.
 */
package com.galtadex.owner.view.reports;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public abstract class StatisticsCell extends LinearLayout {

    private final static String TAG = StatisticsCell.class.getSimpleName();

    private ViewGroup root;
    private TextView titleView;
    private TextView valueView;

    public StatisticsCell(Context context) {
        super(context);
        View.inflate(context, R.layout.statistics_cell, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root = findViewById(R.id.rootVG);
        titleView = findViewById(R.id.titleTV);
        valueView = findViewById(R.id.valueTV);

        root.setBackgroundDrawable(Theme.createBackgroundDrawable());
        titleView.setTextColor(Theme.getStrokeColor());
        Theme.applyMediumTypeface(valueView);
        valueView.setTextColor(Theme.getRedColor());
    }

    protected void setContent(String title, String value, boolean isMajor) {
        try {

            // A null title or value becomes empty text rather than keeping the previous row's
            // text; other values are trimmed.
            titleView.setText(title != null ? title.trim() : "");
            valueView.setText(value != null ? value.trim() : "");

            // Both branches set size and typeface because a reused row may have been major before;
            // true gives 20sp with a medium title, and false gives 16sp with a regular title.
            if (isMajor) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                Theme.applyMediumTypeface(titleView);
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                Theme.applyRegularTypeface(titleView);
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
