/*
 * Builds the blue bottom bar from a layout: a white title plus white-tinted help and close icons
 * whose clicks go to a ClickListener. setVisible hides or shows only the help icon by animating
 * its scale to zero or back to full, while the bar itself stays. The visible flag it stores is
 * read again when a hide animation ends, so the latest call decides the icon's final state.
 */
package com.galtadex.owner.view.help;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.style2.Theme;

import app.util.DrawableUtils;

import app.animation.CubicBezierInterpolator;

public class HelpBottomBarView extends LinearLayout {

    private static final String TAG = HelpBottomBarView.class.getSimpleName();

    /**
     * The show curve's last control value exceeds 1, so the icon overshoots full size before
     * settling. The hide curve starts below zero, so the icon swells slightly before shrinking.
     */
    private static final CubicBezierInterpolator showInterpolator = new CubicBezierInterpolator(0.175, 0.885, 0.32, 1.5);
    private static final CubicBezierInterpolator hideInterpolator = new CubicBezierInterpolator(0.6, -0.28, 0.735, 0.045);

    private ViewGroup background;
    private TextView title;
    private ImageView helpButton;
    private ImageView closeButton;

    private ClickListener clickListener;
    /**
     * Starts true because the bar is created with its help icon showing.
     */
    private boolean visible = true;

    public HelpBottomBarView(Context context) {
        super(context);
        inflate(context, R.layout.help_bottom_bar_view, this);
        background = (ViewGroup)findViewById(R.id.bgVG);
        title = (TextView)findViewById(R.id.titleTV);
        helpButton = (ImageView)findViewById(R.id.helpBTN);
        closeButton = (ImageView)findViewById(R.id.closeBTN);

        background.setBackgroundColor(Theme.colorBlue);
        ViewGroup.LayoutParams params = background.getLayoutParams();
        // Uses BottomBarPopup's BAR_HEIGHT so the background matches the height the popup
        // reserves.
        params.height = BottomBarPopup.BAR_HEIGHT;
        background.setLayoutParams(params);

        Theme.applyMediumTypeface(title);
        title.setTextColor(android.graphics.Color.WHITE);

        helpButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.help_question_24), android.graphics.Color.WHITE));
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (clickListener != null) clickListener.onHelpClick();
            }
        });

        closeButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.help_close_24), android.graphics.Color.WHITE));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onCloseClick();
            }
        });
    }

    /**
     * Shrinks the icon over 300 ms. The icon stays VISIBLE while animating and becomes INVISIBLE
     * at the end only if visible is still false, so a setVisible(true) arriving mid-hide keeps it
     * shown. INVISIBLE keeps its layout space.
     */
    private void animateHide() {
        try {
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(helpButton, "scaleX", 1f, 0f),
                    ObjectAnimator.ofFloat(helpButton, "scaleY", 1f, 0f)
            );
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(hideInterpolator);
            animatorSet.addListener(new AnimatorEndListener() {
                @Override
                protected void onFinished(Animator animation) {
                    try {
                        // Removed so this handler runs only once for this set.
                        animatorSet.removeListener(this);
                        helpButton.setVisibility(visible? VISIBLE : INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            animatorSet.start();
            helpButton.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows the icon from zero to full scale over 300 ms and makes it visible at once. It needs no
     * end handler because the icon stays visible.
     */
    private void animateShow() {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(helpButton, "scaleX", 0f, 1f),
                    ObjectAnimator.ofFloat(helpButton, "scaleY", 0f, 1f)
            );
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(showInterpolator);
            animatorSet.start();
            helpButton.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisible(boolean visible) {
        // Stored before animating because animateHide's end handler reads it.
        this.visible = visible;
        if (visible)
            animateShow();
		else
            animateHide();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public interface ClickListener {
        void onHelpClick();
        void onCloseClick();
    }

    /**
     * Routes both end and cancel to onFinished, so a cancelled hide still settles the icon's
     * visibility.
     */
    private static abstract class AnimatorEndListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        protected abstract void onFinished(Animator animation);

        @Override
        public void onAnimationEnd(Animator animation) {
            onFinished(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            onFinished(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
