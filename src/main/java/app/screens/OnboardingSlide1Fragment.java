/*
 * Shows a four-step slide in which icons, texts and connecting lines appear one after another.
 * onCreateView keeps the views, sets the header and texts in the stroke colour, tints every icon
 * red and gives the first three a white circle with a red stroke, then hideAllViews makes all
 * eleven views invisible and starts the chain. Each step pops its icon in from scale 0 with the
 * overshoot curve while fading its text in; when the step ends, the following line grows downward,
 * and when the line ends, the next step starts. The order is step1, line1, step2, line2, step3,
 * line3, step4, each lasting 1000 ms, so the whole sequence takes about 7 seconds and ends after
 * step 4.
 */
package app.screens;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtadex.owner.R;

import app.animation.CubicBezierInterpolator;
import app.style2.BaseFragment;
import app.style2.Theme;
import app.util.DeviceInfo;
import app.util.DrawableUtils;

public class OnboardingSlide1Fragment extends BaseFragment {

    private static final String TAG = OnboardingSlide1Fragment.class.getSimpleName();

    private TextView textHeader;

    /**
     * Icons 1 to 3 get a circle background as well as the tint; icon 4 is only tinted.
     */
    private ImageView icon1, icon2, icon3, icon4;

    private TextView text1, text2, text3, text4;

    /**
     * Each line joins two consecutive icons and is scaled only along Y, growing from its top edge.
     */
    private View line1, line2, line3;

    // CubicBezier(0.175, 0.885, 0.32, 1.5).
    private static final TimeInterpolator overshootInterpolator =
            new CubicBezierInterpolator(0.175, 0.885, 0.32, 1.5);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_confirmations_slide_1, container, false);
        textHeader = (TextView) view.findViewById(R.id.textHeaderTV);
        icon1 = (ImageView) view.findViewById(R.id.icon1IV);
        text1 = (TextView) view.findViewById(R.id.text1TV);
        line1 = (View) view.findViewById(R.id.line1View);
        icon2 = (ImageView) view.findViewById(R.id.icon2IV);
        text2 = (TextView) view.findViewById(R.id.text2TV);
        line2 = (View) view.findViewById(R.id.line2View);
        icon3 = (ImageView) view.findViewById(R.id.icon3IV);
        text3 = (TextView) view.findViewById(R.id.text3TV);
        line3 = (View) view.findViewById(R.id.line3View);
        icon4 = (ImageView) view.findViewById(R.id.icon4IV);
        text4 = (TextView) view.findViewById(R.id.text4TV);

        // Text header.
        Theme.applyMediumTypeface(textHeader);
        // The header and all four texts share the medium typeface and the stroke colour.
        textHeader.setTextColor(Theme.getStrokeColor());

        // Texts.
        Theme.applyMediumTypeface(text1);
        text1.setTextColor(Theme.getStrokeColor());

        Theme.applyMediumTypeface(text2);
        text2.setTextColor(Theme.getStrokeColor());

        Theme.applyMediumTypeface(text3);
        text3.setTextColor(Theme.getStrokeColor());

        Theme.applyMediumTypeface(text4);
        text4.setTextColor(Theme.getStrokeColor());

        // Images.
        icon1.setImageDrawable(DrawableUtils.tintDrawable(icon1.getDrawable(), Theme.getRedColor()));
        // The circle's stroke uses the same red as the icon tint.
        icon1.setBackground(createCircleBackground(Theme.getRedColor()));

        icon2.setImageDrawable(DrawableUtils.tintDrawable(icon2.getDrawable(), Theme.getRedColor()));
        icon2.setBackground(createCircleBackground(Theme.getRedColor()));

        icon3.setImageDrawable(DrawableUtils.tintDrawable(icon3.getDrawable(), Theme.getRedColor()));
        icon3.setBackground(createCircleBackground(Theme.getRedColor()));

        // No circle background here, unlike the first three icons.
        icon4.setImageDrawable(DrawableUtils.tintDrawable(icon4.getDrawable(), Theme.getRedColor()));

        // This must follow the findViewById calls because it touches every field; it also starts
        // the first animation from inside onCreateView, before the returned view is attached.
        hideAllViews();

        return view;
    }

    private void animateLine1() {
        try {
            // Animates Y scale from 0 to full height over 1000 ms with the default interpolator.
            ObjectAnimator animator = ObjectAnimator.ofFloat(line1, "scaleY", 0, 1);
            animator.setDuration(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        line1.setVisibility(View.VISIBLE);
                        // The pivot moves to the top edge so the line grows downward from there
                        // instead of from its default centre pivot.
                        line1.setPivotY(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Continues the chain with the second icon and text.
                    animateStep2();
                }

                // The Android framework still calls onAnimationEnd after onAnimationCancel, so
                // cancelling this animator still advances the chain.
                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First link of the chain, started by hideAllViews.
     */
    private void animateStep1() {
        try {
            AnimatorSet set = new AnimatorSet();
            // Both axes scale from 0 to 1 together, so the icon grows evenly from its centre.
            set.playTogether(ObjectAnimator.ofFloat(icon1, "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(icon1, "scaleY", 0, 1));
            // Only the icon scaling gets the overshoot curve; the text fade below keeps the
            // default interpolator because the outer set sets none.
            set.setInterpolator(overshootInterpolator);

            AnimatorSet mainSet = new AnimatorSet();
            // The icon pop and the text fade run at the same time.
            mainSet.playTogether(set, ObjectAnimator.ofFloat(text1, "alpha", 0, 1));
            // The duration on the outer set is passed to every child animation, including the ones
            // inside the nested set, so all of them take 1000 ms.
            mainSet.setDuration(1000);
            mainSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        // The views were made INVISIBLE by hideAllViews; they appear only as their
                        // own animation starts, so nothing shows before its turn.
                        icon1.setVisibility(View.VISIBLE);
                        text1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Moves on to the line below icon 1.
                    animateLine1();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            mainSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of the chain; it starts no further animation.
     */
    private void animateStep4() {
        try {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(icon4, "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(icon4, "scaleY", 0, 1));
            set.setInterpolator(overshootInterpolator);

            AnimatorSet mainSet = new AnimatorSet();
            mainSet.playTogether(set, ObjectAnimator.ofFloat(text4, "alpha", 0, 1));
            mainSet.setDuration(1000);
            mainSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        icon4.setVisibility(View.VISIBLE);
                        text4.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Nothing follows the fourth step, so the sequence ends here and plays again only
                // when the view is created again.
                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            mainSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second line, started when step 2 ends.
     */
    private void animateLine2() {
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(line2, "scaleY", 0, 1);
            animator.setDuration(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        line2.setVisibility(View.VISIBLE);
                        line2.setPivotY(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Moves on to the third icon and text.
                    animateStep3();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void animateStep2() {
        try {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(icon2, "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(icon2, "scaleY", 0, 1));
            set.setInterpolator(overshootInterpolator);

            AnimatorSet mainSet = new AnimatorSet();
            mainSet.playTogether(set, ObjectAnimator.ofFloat(text2, "alpha", 0, 1));
            mainSet.setDuration(1000);
            mainSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        icon2.setVisibility(View.VISIBLE);
                        text2.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Moves on to the line below icon 2.
                    animateLine2();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            mainSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third and last line, started when step 3 ends.
     */
    private void animateLine3() {
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(line3, "scaleY", 0, 1);
            animator.setDuration(1000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        line3.setVisibility(View.VISIBLE);
                        line3.setPivotY(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Moves on to the final step.
                    animateStep4();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void animateStep3() {
        try {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(icon3, "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(icon3, "scaleY", 0, 1));
            set.setInterpolator(overshootInterpolator);

            AnimatorSet mainSet = new AnimatorSet();
            mainSet.playTogether(set, ObjectAnimator.ofFloat(text3, "alpha", 0, 1));
            mainSet.setDuration(1000);
            mainSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    try {
                        icon3.setVisibility(View.VISIBLE);
                        text3.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Moves on to the line below icon 3.
                    animateLine3();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            mainSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a white circle with a stroke of the given color.
     * @param backgroundColor color of the stroke.
     * @return GradientDrawable
     */
    private static GradientDrawable createCircleBackground(int backgroundColor) {
        GradientDrawable circle = new GradientDrawable();
        // A radius larger than any half-side makes the rectangle round completely: a circle when
        // the view is square, a pill shape otherwise.
        float radius = Integer.MAX_VALUE;
        circle.setCornerRadius(radius);
        circle.setColor(Color.WHITE);
        // The stroke width comes from DeviceInfo.scaleByDensity(2) and uses the given colour,
        // around the white fill set above.
        circle.setStroke(DeviceInfo.scaleByDensity(2), backgroundColor);
        return circle;
    }

    /**
     * Hide all views and start the animation.
     */
    private void hideAllViews() {
        try {
            // INVISIBLE rather than GONE keeps each view's layout space, so nothing shifts when
            // the views appear one by one.
            icon1.setVisibility(View.INVISIBLE);
            text1.setVisibility(View.INVISIBLE);
            line1.setVisibility(View.INVISIBLE);
            icon2.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);
            icon3.setVisibility(View.INVISIBLE);
            text3.setVisibility(View.INVISIBLE);
            line3.setVisibility(View.INVISIBLE);
            icon4.setVisibility(View.INVISIBLE);
            text4.setVisibility(View.INVISIBLE);
            // Hiding has to finish before the chain starts, because each animation's start
            // callback is what makes its views visible again.
            animateStep1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
