/*
 * Settings row that shows a title and an optional subtitle, both styled from Theme at
 * construction; setTitleAndSubtitle fills the texts and hides the subtitle line when it has
 * nothing visible to show.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class SettingRowView2 extends LinearLayout {
    private static final String TAG = SettingRowView2.class.getSimpleName();

    private ViewGroup rootView;
    private TextView titleView;
    private TextView subtitleView;

    public SettingRowView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.setting_row_view_2, this);

        rootView = (ViewGroup) findViewById(R.id.rootVG);
        titleView = (TextView) findViewById(R.id.titleTV);
        subtitleView = (TextView) findViewById(R.id.subtitleTV);

        rootView.setBackground(Theme.createBackgroundDrawable());

        Theme.applyRegularTypeface(titleView);
        titleView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(subtitleView);
        subtitleView.setTextColor(Theme.getTaupeColor());
    }


    public void setTitleAndSubtitle(String title, String subtitle) {
        titleView.setText(title != null ? title : "");

        // A subtitle that is null or only whitespace, such as "  ", collapses the view with GONE
        // so the row shrinks to the title alone, and the text is cleared as well so no earlier
        // value remains.
        if (subtitle != null && subtitle.trim().length() > 0) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setText("");
            subtitleView.setVisibility(GONE);
        }
    }
}
