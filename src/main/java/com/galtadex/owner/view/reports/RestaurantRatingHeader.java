/*
 * Inflates a rating summary header with a title, a rating count, a rating value and a star view,
 * and gives the text views the theme's typefaces and colors. It takes an AttributeSet so it can be
 * declared in an XML layout. The shown code sets styling only and fills in no values.
 */
package com.galtadex.owner.view.reports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtadex.owner.R;
import com.galtadex.owner.view.RatingView;

import app.style2.Theme;

public class RestaurantRatingHeader extends LinearLayout {

    private final static String TAG = RestaurantRatingHeader.class.getSimpleName();

    private TextView totalRatingView;
    private TextView ratingCountView;
    private TextView ratingValueView;
    private RatingView ratingView;

    public RestaurantRatingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.restaurant_rating_header, this);

        totalRatingView = findViewById(R.id.totalRatingHeaderTV);
        ratingCountView = findViewById(R.id.ratingCountTV);
        ratingValueView = findViewById(R.id.ratingValueTV);
        ratingView = findViewById(R.id.ratingView);

        Theme.applyMediumTypeface(totalRatingView);
        totalRatingView.setTextColor(Theme.getStrokeColor());

        Theme.applyRegularTypeface(ratingCountView);
        ratingCountView.setTextColor(Theme.getTaupeColor());

        Theme.applyRegularTypeface(ratingValueView);
        // Only the rating value uses the bright orange color, which sets it apart from the
        // stroke-colored title and the taupe count.
        ratingValueView.setTextColor(Theme.getBrightOrangeColor());

    }

}
