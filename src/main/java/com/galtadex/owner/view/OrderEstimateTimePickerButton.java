/*
 * Draws a rounded, bordered, two-line button whose colors show one of three selection states.
 * setSelectionState builds fresh normal and pressed backgrounds on every call and recolors both
 * labels to match. setLabels fills the first line and shows the second line only when it has text.
 * The button stores no state of its own, so the colors shown are those from the last
 * setSelectionState call.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;
import app.util.ColorStateUtils;
import app.util.DeviceInfo;

public class OrderEstimateTimePickerButton extends LinearLayout {
    private static final String TAG = OrderEstimateTimePickerButton.class.getSimpleName();

    /**
     * SELECTED_GREEN fills with teal and SELECTED_ORANGE with orange, both with white text.
     * UNSELECTED uses a white fill with a taupe border and taupe text.
     */
    public enum SelectionState {
        UNSELECTED,
        SELECTED_GREEN,
        SELECTED_ORANGE
    }

    private ViewGroup rootView;
    private TextView lineOneView;
    private TextView lineTwoView;

    public OrderEstimateTimePickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.order_estimate_time_picker_button, this);

        rootView = findViewById(R.id.rootVG);
        lineOneView = findViewById(R.id.lineOneTV);
        lineTwoView = findViewById(R.id.lineTwoTV);

        Theme.applyRegularTypeface(lineOneView);
        Theme.applyRegularTypeface(lineTwoView);
    }

    public void setSelectionState(SelectionState selectionState) {
        int scaledStrokeWidth = DeviceInfo.scaleByDensity(1);
        float corderRadius = Theme.cornerRadius;
        int lineColor;
        int fillColor;
        int textColor;

        if (selectionState == SelectionState.SELECTED_GREEN) {
            fillColor = Theme.getTealColor();
            lineColor = Theme.getTealColor();
            textColor = Color.WHITE;
        } else if (selectionState == SelectionState.SELECTED_ORANGE) {
            fillColor = Theme.getOrangeColor();
            lineColor = Theme.getOrangeColor();
            textColor = Color.WHITE;
        } else {
            // Any other value, including null, falls through to the unselected look.
            fillColor = Color.WHITE;
            lineColor = Theme.getTaupeColor();
            textColor = Theme.getTaupeColor();
        }

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(fillColor);
        normalDrawable.setStroke(scaledStrokeWidth, lineColor);
        normalDrawable.setCornerRadius(corderRadius);

        GradientDrawable pressedDrawable = new GradientDrawable();
        // The pressed look only darkens the fill. The border and corners match the normal
        // drawable, so the outline does not change on touch.
        pressedDrawable.setColor(ColorStateUtils.darkenColor(fillColor));
        pressedDrawable.setStroke(scaledStrokeWidth, lineColor);
        pressedDrawable.setCornerRadius(corderRadius);

        // StateListDrawable uses the first entry that matches, so the pressed entry must be added
        // before the WILD_CARD entry, which matches every state. In the reverse order, the pressed
        // look would never show.
        StateListDrawable drawable = new StateListDrawable();
        int[] state_pressed = new int[] { android.R.attr.state_pressed };
        drawable.addState(state_pressed, pressedDrawable);
        drawable.addState(StateSet.WILD_CARD, normalDrawable);

        rootView.setBackground(drawable);

        lineOneView.setTextColor(textColor);
        lineTwoView.setTextColor(textColor);
    }

    public void setLabels(String lineOne, String lineTwo) {
        lineOneView.setText(lineOne);

        // A null or blank second line hides that TextView, so the first line stands alone.
        // Otherwise the second line is shown trimmed.
        if (lineTwo == null || lineTwo.trim().length() <= 0) {
            lineTwoView.setText("");
            lineTwoView.setVisibility(View.GONE);
        } else {
            lineTwoView.setText(lineTwo.trim());
            lineTwoView.setVisibility(View.VISIBLE);
        }
    }
}
