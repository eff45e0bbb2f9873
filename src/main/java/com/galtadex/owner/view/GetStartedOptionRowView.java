/*
 * Builds a rounded, outlined option row with a medium-typeface first line in the primary colour
 * and a regular second line. The constructor assembles a pressed-state background in code, and
 * setLines fills both texts.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DeviceInfo;

public class GetStartedOptionRowView extends LinearLayout {

    private static final String TAG = GetStartedOptionRowView.class.getSimpleName();

    private ViewGroup rootView;
    private TextView lineOneView;
    private TextView lineTwoView;

    public GetStartedOptionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.get_started_option_row_view, this);

        rootView = (ViewGroup)findViewById(R.id.rootVG);
        lineOneView = (TextView)findViewById(R.id.lineOneTV);
        lineTwoView = (TextView)findViewById(R.id.lineTwoTV);

        // Both states share this 1 dp taupe stroke and the theme corner radius; only the fill
        // differs, white normally and a darkened white while pressed.
        final int strokeColor = Theme.getTaupeColor();
        final int strokeWidth = DeviceInfo.scaleByDensity(1);

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.WHITE);
        normal.setStroke(strokeWidth, strokeColor);
        normal.setCornerRadius(Theme.cornerRadius);

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(ColorStateUtils.darkenColor(Color.WHITE));
        pressed.setStroke(strokeWidth, strokeColor);
        pressed.setCornerRadius(Theme.cornerRadius);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state must be added before WILD_CARD. StateListDrawable uses the first entry
        // that matches, and the wildcard matches every state, so reversing the two would hide the
        // pressed look.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(StateSet.WILD_CARD, normal);

        rootView.setBackgroundDrawable(stateListDrawable);

        Theme.applyMediumTypeface(lineOneView);
        lineOneView.setTextColor(Theme.getPrimaryColor());

        Theme.applyRegularTypeface(lineTwoView);
        lineTwoView.setTextColor(Theme.getStrokeColor());
    }

    public void setLines(String lineOne, String lineTwo) {
        // Any exception from setting text is printed and swallowed, so a failure on the first line
        // leaves the second line unchanged.
        try{
            lineOneView.setText(lineOne);
            lineTwoView.setText(lineTwo);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
