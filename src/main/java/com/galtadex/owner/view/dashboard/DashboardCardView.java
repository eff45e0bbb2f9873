/*
 * Gives dashboard cards a shared look: a white background, the theme's corner radius and the
 * platform's selectable-item ripple as the foreground. Both constructors apply this style in the
 * same way.
 */
package com.galtadex.owner.view.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.cardview.widget.CardView;

import app.style2.Theme;

public class DashboardCardView extends CardView
{
    private static final String TAG = DashboardCardView.class.getSimpleName();

    public DashboardCardView(Context context)
    {
        super(context);

        applyCardStyle();
    }

    private void applyCardStyle()
    {
        setCardBackgroundColor(Color.WHITE);
        setRadius(Theme.cornerRadius);

        try
        {
            TypedValue outValue = new TypedValue();
            // Resolving selectableItemBackground from the current theme yields a drawable resource
            // id. If resolving or loading it fails, the card keeps its color and radius but shows
            // no touch feedback.
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setForeground(getResources().getDrawable(outValue.resourceId,getContext().getTheme()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public DashboardCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        applyCardStyle();
    }
}
