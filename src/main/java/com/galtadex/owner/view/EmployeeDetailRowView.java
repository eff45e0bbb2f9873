/*
 * Shows one labelled detail row: a header cell above a value text, both found in the layout
 * inflated by the constructor, which also gives the value its themed background and regular
 * typeface. Callers set the header, hide it if it isn't wanted, and fill the value in one of two
 * styles. Every text setter trims its input and shows an empty string for null.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.model.row.TitleRow;
import com.galtadex.owner.view.row.HeaderRowCell;

import app.style2.Theme;

public class EmployeeDetailRowView extends LinearLayout {

    private static final String TAG = EmployeeDetailRowView.class.getSimpleName();

    private HeaderRowCell headerRowCell;
    private TextView valueTextView;

    public EmployeeDetailRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.employee_detail_row_view, this);

        headerRowCell = (HeaderRowCell)findViewById(R.id.headerRowCell);
        valueTextView = (TextView)findViewById(R.id.valueTV);

        valueTextView.setBackgroundDrawable(Theme.createBackgroundDrawable());
        Theme.applyRegularTypeface(valueTextView);
    }

    public void setHeaderVisible(boolean visible) {
        headerRowCell.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHeader(String header) {
        headerRowCell.setHeaderRow(new TitleRow(header != null ? header.trim() : ""));
    }

    public void setValueNormal(String valueString) {
        valueTextView.setText(valueString != null ? valueString.trim() : "");
        valueTextView.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Text handling is the same as in setValueNormal; only the stone colour sets a placeholder
     * apart from a real value.
     */
    public void setValuePlaceholder(String valueString) {
        valueTextView.setText(valueString != null ? valueString.trim() : "");
        valueTextView.setTextColor(Theme.getStoneColor());
    }

}
