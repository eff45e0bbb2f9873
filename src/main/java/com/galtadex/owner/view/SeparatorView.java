/*
 * A horizontal rule: the frame is emptied and given a single full-width child one pixel high,
 * filled with the theme's separator color.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.style2.Theme;

public class SeparatorView extends FrameLayout {
    private static final String TAG = SeparatorView.class.getSimpleName();

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clears any children declared in XML so the rule is the only content.
        removeAllViews();

        View separatorView = new View(context);

        // resize and style components
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        separatorView.setLayoutParams(params);
        separatorView.setBackgroundColor(Theme.colorSeparator);

        addView(separatorView);
    }
}
