/*
 * Shows one labeled detail of an item: a header cell above a value text on a themed background.
 * The value is shown either as data in the stroke color or as a placeholder in the stone color.
 * Whichever setter ran last decides both the text and its color.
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

public class ItemDetailRowView extends LinearLayout {
    private static final String TAG = ItemDetailRowView.class.getSimpleName();

    private HeaderRowCell headerRow;
    private TextView value;

    public ItemDetailRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.item_detail_row_view, this);

        headerRow = (HeaderRowCell) findViewById(R.id.headerRowCell);
        value = (TextView) findViewById(R.id.valueTV);

        value.setBackgroundDrawable(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(value);
    }

    public void setHeader(final String header) {
        // Wraps the trimmed header in a TitleRow for the header cell; null becomes an empty title.
        headerRow.setHeaderRow(new TitleRow(header == null ? "" : header.trim()));
    }

    public void setValueNormal(final String value) {
        this.value.setText(value == null ? "" : value.trim());
        this.value.setTextColor(Theme.getStrokeColor());
    }

    /**
     * Sets the color together with the text, so switching from a placeholder back to data only
     * needs a call to setValueNormal.
     */
    public void setValuePlaceholder(final String placeholder) {
        this.value.setText(placeholder == null ? "" : placeholder.trim());
        this.value.setTextColor(Theme.getStoneColor());
    }
}
