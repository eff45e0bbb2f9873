/*
 * Draws a transparent frame with a thin theme-red border and, on each touch-down, shows a focus
 * animation centred where the finger landed. isFocusing blocks new markers until the current
 * animation ends. When it ends, focusListener removes the marker and clears the flag.
 */
package com.galtadex.owner.view.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galtadex.owner.view.FocusView;

import app.style2.Theme;

public class CameraFrameView extends FrameLayout {
    private static final String logTag = CameraFrameView.class.getSimpleName();

    private boolean isFocusing = false;

    public CameraFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        // A stroke width of 2 is in raw pixels and is not scaled by density.
        background.setStroke(2, Theme.getRedColor());
        setBackgroundDrawable(background);
    }

    private boolean canFocus() {
        return !isFocusing;
    }

    private FocusView.AnimationEndListener focusListener = new FocusView.AnimationEndListener() {
        @Override
        public void onAnimationDone() {
            CameraFrameView.this.removeAllViews();
            isFocusing = false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches that arrive while an animation is still playing are ignored.
        if (canFocus() && (e.getAction() == MotionEvent.ACTION_DOWN)) {
            this.removeAllViews();

            final FocusView focusView = new FocusView(getContext());
            addView(focusView);

            float x = e.getX();
            float y = e.getY();

            int left = (int)(x - focusView.getSizeInPix() / 2);
            int top = (int)(y - focusView.getSizeInPix() / 2);
            // The right and bottom margins stay 0 unless the touch is within half a marker of that
            // edge; then they go negative by the overshoot. For example, with width 1000, size 100
            // and x 980, left is 930 and right is 1000 - 50 - 980 = -30.
            int right = (x > (getWidth() - focusView.getSizeInPix() / 2)) ? (int)(getWidth() - focusView.getSizeInPix() / 2 - x) : 0;
            int bottom = (y > (getHeight() - focusView.getSizeInPix() / 2)) ? (int)(getHeight() - focusView.getSizeInPix() / 2 - y) : 0;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)focusView.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            focusView.setLayoutParams(params);
            isFocusing = true;
            focusView.playAnimation(focusListener);
        }

        // Returning false leaves the event unconsumed, so this view receives no further events
        // from the same gesture.
        return false;
    }

}
