/*
 * A labelled rating row: one text view shows the rating number, a RatingView shows it as stars and
 * a second text view shows how many ratings it is based on. showRating passes the same float to
 * the number label and to the stars, so the stars show it rounded to half steps while the label
 * shows the formatted number.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;

import java.util.Locale;

import app.style2.Theme;

import app.util.NumberFormatUtils;
import app.util.StringUtils;

public class RatingViewWithLabels extends LinearLayout {
    private static final String TAG = RatingViewWithLabels.class.getSimpleName();
    private TextView ratingValueText;
    private RatingView ratingView;
    private TextView ratingCountText;

    public RatingViewWithLabels(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.rating_view_with_labels, this);

        ratingValueText = (TextView) findViewById(R.id.ratingValueTV);
        ratingView = (RatingView) findViewById(R.id.ratingView);
        ratingCountText = (TextView) findViewById(R.id.ratingCountTV);

        Theme.applyRegularTypeface(ratingValueText);
        ratingValueText.setTextColor(Theme.getBrightOrangeColor());

        Theme.applyRegularTypeface(ratingCountText);
        ratingCountText.setTextColor(Theme.getStoneColor());
    }

    /**
     * Uses the singular resource only for exactly one. For example, 1 yields "1" plus the singular
     * text, and 0 or 7 yield the number plus the plural text. A negative count yields an empty
     * string, which leaves the label blank.
     */
    private String formatRatingCount(int count) {
        if (count >= 0) {
            if (count == 1) {
                return "1" + StringUtils.getStringResource(getContext(), R.string.dashboard_user_feedback_ratings_singular);
            } else {
                return String.format(Locale.US, "%d%s", count, StringUtils.getStringResource(getContext(), R.string.dashboard_user_feedback_ratings_plural));
            }
        } else {
            return "";
        }
    }

    public void showRating(float rating, int count) {
        try {
            ratingValueText.setText(NumberFormatUtils.formatFloat2(rating));

            ratingCountText.setText(formatRatingCount(count));

            ratingView.setRating(rating);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
