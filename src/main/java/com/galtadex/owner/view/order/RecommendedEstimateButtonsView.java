/*
 * Row of three recommended estimate buttons, inflated from XML with attributes. The constructor
 * finds the buttons by id and gives each one 16 sp text. The listener setter only stores its
 * argument, and ButtonClickListener declares no methods.
 */
package com.galtadex.owner.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.galtadex.owner.R;
import com.galtadex.owner.view.BMButton;

public class RecommendedEstimateButtonsView extends LinearLayout {

    private static final String TAG = RecommendedEstimateButtonsView.class.getSimpleName();

    public interface ButtonClickListener {

    }

    private ButtonClickListener clickListener;

    private BMButton estimateButton1;

    private BMButton estimateButton2;

    private BMButton estimateButton3;

    public RecommendedEstimateButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.recommended_estimate_buttons_view, this);

        estimateButton1 = (BMButton) findViewById(R.id.recEst1BTN);

        estimateButton2 = (BMButton) findViewById(R.id.recEst2BTN);

        estimateButton3 = (BMButton) findViewById(R.id.recEst3BTN);

        // Sizes are given in sp, so they scale with the user's font size setting.
        estimateButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        estimateButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        estimateButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Replaces any earlier listener; null is accepted as is.
     */
    public void setRecommendedEstimateButtonClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
