/*
 * Displays a numeric rating as five star images, each full, half full or empty. setRating first
 * rounds the value to the nearest half star through toRatingStep, then sets all five images for
 * that step, so every call overwrites the previous state. setStarSizeInPixels gives all five stars
 * one square size. Both public methods print any exception instead of throwing it.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtadex.owner.R;

public class RatingView extends LinearLayout {
    private static final String TAG = RatingView.class.getSimpleName();
    /**
     * Star images one through five, looked up once from the inflated layout; every setRating call
     * assigns all of them.
     */
    private ImageView starOneView;
    private ImageView starTwoView;
    private ImageView starThreeView;
    private ImageView starFourView;
    private ImageView starFiveView;

    /**
     * The ten displayable states: no stars, whole stars from one to five and the half steps
     * between them, with no half-star state below one.
     */
    private enum RatingStep {
        ZERO,
        ONE,
        ONE_AND_A_HALF,
        TWO,
        TWO_AND_A_HALF,
        THREE,
        THREE_AND_A_HALF,
        FOUR,
        FOUR_AND_A_HALF,
        FIVE
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.rating_view, this);

        starOneView = (ImageView) findViewById(R.id.starOneIV);
        starTwoView = (ImageView) findViewById(R.id.starTwoIV);
        starThreeView = (ImageView) findViewById(R.id.starThreeIV);
        starFourView = (ImageView) findViewById(R.id.starFourIV);
        starFiveView = (ImageView) findViewById(R.id.starFiveIV);
    }

    /**
     * Rounds to the nearest half star using cut-offs a quarter above and below each step, e.g. 3.2
     * gives THREE, 3.3 gives THREE_AND_A_HALF and 4.8 gives FIVE.
     */
    private static RatingStep toRatingStep(float value) {
        // The negated range test also sends NaN to ZERO, along with anything below 1 or above 5,
        // e.g. 0.9 or 5.1 shows five empty stars.
        if (!(value >= 1 && value <= 5)) {
            return RatingStep.ZERO;
        } else if (value < 1.25f) {
            return RatingStep.ONE;
        } else if (value < 1.75f) {
            return RatingStep.ONE_AND_A_HALF;
        } else if (value < 2.25f) {
            return RatingStep.TWO;
        } else if (value < 2.75f) {
            return RatingStep.TWO_AND_A_HALF;
        } else if (value < 3.25f) {
            return RatingStep.THREE;
        } else if (value < 3.75f) {
            return RatingStep.THREE_AND_A_HALF;
        } else if (value < 4.25f) {
            return RatingStep.FOUR;
        } else if (value < 4.75f) {
            return RatingStep.FOUR_AND_A_HALF;
        } else {
            return RatingStep.FIVE;
        }
    }

    /**
     * Sets width and height to the same pixel value, giving a square star. A null view is skipped,
     * and a view that has no layout params yet fails on the field write, which is printed rather
     * than thrown.
     */
    private static void setViewSize(View view, int sizeInPx) {
        if (view != null) {
            try {
                ViewGroup.LayoutParams params = view.getLayoutParams();

                params.width = sizeInPx;
                params.height = sizeInPx;

                // Reassigning the params makes the view request a new layout with the changed
                // size.
                view.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts any float; values outside 1..5, and NaN, blank all five stars.
     */
    public void setRating(float rating) {
        try {
            RatingStep ratingStep = toRatingStep(rating);

            // Each branch sets all five stars, so no image from an earlier rating survives.
            if (ratingStep == RatingStep.ZERO) {
                starOneView.setImageResource(R.drawable.rating_view_star_empty);
                starTwoView.setImageResource(R.drawable.rating_view_star_empty);
                starThreeView.setImageResource(R.drawable.rating_view_star_empty);
                starFourView.setImageResource(R.drawable.rating_view_star_empty);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.ONE) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_empty);
                starThreeView.setImageResource(R.drawable.rating_view_star_empty);
                starFourView.setImageResource(R.drawable.rating_view_star_empty);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.ONE_AND_A_HALF) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_half_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_empty);
                starFourView.setImageResource(R.drawable.rating_view_star_empty);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.TWO) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_empty);
                starFourView.setImageResource(R.drawable.rating_view_star_empty);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.TWO_AND_A_HALF) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_half_full);
                starFourView.setImageResource(R.drawable.rating_view_star_empty);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.THREE) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_full);
                starFourView.setImageResource(R.drawable.rating_view_star_empty);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.THREE_AND_A_HALF) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_full);
                starFourView.setImageResource(R.drawable.rating_view_star_half_full);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.FOUR) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_full);
                starFourView.setImageResource(R.drawable.rating_view_star_full);
                starFiveView.setImageResource(R.drawable.rating_view_star_empty);
            } else if (ratingStep == RatingStep.FOUR_AND_A_HALF) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_full);
                starFourView.setImageResource(R.drawable.rating_view_star_full);
                starFiveView.setImageResource(R.drawable.rating_view_star_half_full);
            } else if (ratingStep == RatingStep.FIVE) {
                starOneView.setImageResource(R.drawable.rating_view_star_full);
                starTwoView.setImageResource(R.drawable.rating_view_star_full);
                starThreeView.setImageResource(R.drawable.rating_view_star_full);
                starFourView.setImageResource(R.drawable.rating_view_star_full);
                starFiveView.setImageResource(R.drawable.rating_view_star_full);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same size to every star; setViewSize already skips null views and absorbs its
     * own failures.
     */
    public void setStarSizeInPixels(int sizeInPx) {
        try {
            setViewSize(starOneView, sizeInPx);
            setViewSize(starTwoView, sizeInPx);
            setViewSize(starThreeView, sizeInPx);
            setViewSize(starFourView, sizeInPx);
            setViewSize(starFiveView, sizeInPx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
