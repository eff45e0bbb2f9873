/*
 * Provides a one-line title strip reused by the order-details cells. The constructor gives it a
 * fixed background parsed from a hex string, a medium typeface and white text. The three setters
 * let each cell override the background, label and text color afterwards.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class OrderDetailsHeaderView extends LinearLayout {
    private static final String TAG = OrderDetailsHeaderView.class.getSimpleName();

    private ViewGroup rootView;
    private TextView headerText;

    //<editor-fold desc="Initialization or setup">
    public OrderDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.order_details_header_view, this);

        rootView = findViewById(R.id.rootVG);
        headerText = findViewById(R.id.headerTV);

        rootView.setBackgroundColor(Color.parseColor("#4a4a4a"));

        Theme.applyMediumTypeface(headerText);
        headerText.setTextColor(Color.WHITE);
    }
    //</editor-fold>

    //<editor-fold desc="Public API">
    public void setBGColor(int bgColor) {
        rootView.setBackgroundColor(bgColor);
    }

    public void setText(String text) {
        // A null label clears the text and any other label is trimmed, so "  Items " displays as
        // "Items".
        headerText.setText(text == null ? "" : text.trim());
    }

    public void setTextColor(int textColor) {
        headerText.setTextColor(textColor);
    }
    //</editor-fold>
}
