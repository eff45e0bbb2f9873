/*
 * Inline progress panel built from the progress dialog layout: a white rounded box with corner
 * radius Theme.paddingSmall, holding a themed message text set through setMessage.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

public class WebViewProgress extends LinearLayout {

    private static final String TAG = WebViewProgress.class.getSimpleName();

    private ViewGroup bgView;
    private TextView messageView;

    public WebViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.bm_progress_dialog, this);

        bgView = (ViewGroup) findViewById(R.id.bgVG);
        messageView = (TextView) findViewById(R.id.messageTV);

        applyStyle();
    }


    /**
     * The white GradientDrawable replaces whatever background bgVG had in the inflated layout.
     */
    private void applyStyle() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xffffffff);
        gd.setCornerRadius(Theme.paddingSmall);

        bgView.setBackgroundDrawable(gd);

        Theme.applyRegularTypeface(messageView);
        messageView.setTextColor(Theme.getStrokeColor());
    }


    public void setMessage(CharSequence message) {
        // Null becomes an empty string; taking a CharSequence lets styled text such as a Spanned
        // keep its spans.
        messageView.setText(message != null ? message : "");
    }
}
