/*
 * Asks the user whether they like the app and routes them by their answer. A positive tap fades
 * the question out and a thank-you panel in, then asks InAppReviewHelper for a review after one
 * second. A negative tap replaces this screen with the feedback form. The close button and the
 * base-class close hook both go to the dashboard. All views are bound once in onCreate and styled
 * there with theme colors and typefaces.
 */
package com.galtadex.owner.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.BaseActivity;

import app.style2.InAppReviewHelper;
import app.style2.Theme;

import app.util.DrawableUtils;

public class RequestAppReviewActivity extends BaseActivity {
    private ImageView closeButton;
    private LinearLayout questionLayout;
    private TextView questionText;
    private LinearLayout positiveLayout;
    private ImageView positiveIcon;
    private TextView positiveText;
    private LinearLayout negativeLayout;
    private ImageView negativeIcon;
    private TextView negativeText;
    private LinearLayout thankYouLayout;
    private TextView thankYouText;

    /**
     * Starts the dashboard through the base-class clear-top helper, then finishes this activity so
     * the prompt is not left on the back stack.
     */
    private void returnToDashboard() {
        this.startActivityClearTop(DashboardActivity.class);
        this.finish();
    }

    /**
     * The user reaches the dashboard by either route: through onDone when the review flow reports
     * back, or through the catch when the call throws.
     */
    private void requestReview() {
        try {
            final BaseActivity activity = this;
            InAppReviewHelper.requestReviewWithCallback(activity, false, new InAppReviewHelper.ReviewCallback() {
                @Override
                public void onDone() {
                    returnToDashboard();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            returnToDashboard();
        }
    }

    /**
     * Runs two independent steps. The first is a 250 ms fade-out of the question, which chains a
     * 250 ms fade-in of the thank-you panel. The second is a review request delayed by 1000 ms.
     * The delay is measured from the click, not from the end of the animations, so the panel is
     * fully shown at about 500 ms and the review starts about 500 ms after that.
     */
    private void showThankYou() {
        try {
            Animation fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(250);
            // setFillAfter keeps the question at zero alpha when the animation ends, so it does
            // not flash back before the visibility swap below.
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Swapping visibility only after the fade-out completes keeps the two
                        // panels from overlapping on screen.
                        questionLayout.setVisibility(View.GONE);
                        thankYouLayout.setVisibility(View.VISIBLE);

                        Animation fadeInAnimation = new AlphaAnimation(0, 1);
                        fadeInAnimation.setDuration(250);
                        fadeInAnimation.setFillAfter(true);
                        thankYouLayout.startAnimation(fadeInAnimation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            questionLayout.startAnimation(fadeOutAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a separate try block, so a failure while setting up the animation still leads to
        // the review request.
        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestReview();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // If posting the delayed task fails, the review is requested at once rather than
            // skipped.
            requestReview();
        }
    }

    /**
     * The base-class close hook goes to the dashboard, the same as the close button.
     */
    @Override
    protected void close() {
        this.returnToDashboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_request_app_review);
        closeButton = findViewById(R.id.closeBTN);
        questionLayout = findViewById(R.id.questionLL);
        questionText = findViewById(R.id.questionTV);
        positiveLayout = findViewById(R.id.positiveLL);
        positiveIcon = findViewById(R.id.positiveIV);
        positiveText = findViewById(R.id.positiveTV);
        negativeLayout = findViewById(R.id.negativeLL);
        negativeIcon = findViewById(R.id.negativeIV);
        negativeText = findViewById(R.id.negativeTV);
        thankYouLayout = findViewById(R.id.thankYouLL);
        thankYouText = findViewById(R.id.thankYouTV);

        // The screen draws its own close button, so the action bar is hidden when one is present.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        // The theme stroke color tints the close icon and colors the question and thank-you text,
        // so all three match.
        int contentColor = Theme.getStrokeColor();
        Drawable closeIcon = closeButton.getDrawable();
        closeIcon = DrawableUtils.tintDrawable(closeIcon, contentColor);
        closeButton.setImageDrawable(closeIcon);

        Drawable closeButtonBg = Theme.createBackgroundDrawable();
        closeButton.setBackground(closeButtonBg);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToDashboard();
            }
        });

        Theme.applyMediumTypeface(questionText);
        questionText.setTextColor(contentColor);

        Drawable positiveLayoutBg = Theme.createBackgroundDrawable();
        positiveLayout.setBackground(positiveLayoutBg);
        positiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThankYou();
            }
        });
        // This fixed color is shared by the positive icon and its label. The submit button on the
        // feedback screen uses the same value.
        int positiveColor = Color.parseColor("#4F8524");
        Drawable positiveIconDrawable = positiveIcon.getDrawable();
        positiveIconDrawable = DrawableUtils.tintDrawable(positiveIconDrawable, positiveColor);
        positiveIcon.setImageDrawable(positiveIconDrawable);
        Theme.applyMediumTypeface(positiveText);
        positiveText.setTextColor(positiveColor);

        Drawable negativeLayoutBg = Theme.createBackgroundDrawable();
        negativeLayout.setBackground(negativeLayoutBg);
        negativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative answer opens the feedback form instead of the dashboard, and finish
                // keeps this prompt off the back stack.
                startActivityClearTop(RequestAppReviewFeedbackActivity.class);
                finish();
            }
        });
        int negativeColor = Color.parseColor("#757575");
        Drawable negativeIconDrawable = negativeIcon.getDrawable();
        negativeIconDrawable = DrawableUtils.tintDrawable(negativeIconDrawable, negativeColor);
        negativeIcon.setImageDrawable(negativeIconDrawable);
        Theme.applyRegularTypeface(negativeText);
        negativeText.setTextColor(negativeColor);

        Theme.applyMediumTypeface(thankYouText);
        thankYouText.setTextColor(contentColor);
    }
}
