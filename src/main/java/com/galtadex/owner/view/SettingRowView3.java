/*
 * Settings row holding a single value text, styled at construction; callers pick setValueNormal
 * for a real value or setValuePlaceholder for hint text, and the two differ only in text color.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class SettingRowView3 extends LinearLayout {
    private static final String TAG = SettingRowView3.class.getSimpleName();

    private TextView valueView;

    public SettingRowView3(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.setting_row_view_3, this);

        valueView = (TextView) findViewById(R.id.valueTV);

        valueView.setBackground(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(valueView);
    }


    /**
     * Both setters trim the value and turn null into an empty string, so " 5 " shows as "5";
     * whichever setter ran last decides the color.
     */
    public void setValueNormal(String value) {
        valueView.setText(value != null ? value.trim() : "");
        valueView.setTextColor(Theme.getStrokeColor());
    }


    public void setValuePlaceholder(String value) {
        valueView.setText(value != null ? value.trim() : "");
        valueView.setTextColor(Theme.getStoneColor());
    }
}
