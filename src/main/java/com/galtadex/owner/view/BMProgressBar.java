/*
 * An endless spinner whose tint is set through setColor, first with the primary colour in the
 * constructor.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.style2.Theme;

/**
 * Spinning progress indicator tinted with the primary colour unless setColor says otherwise.
 */
public class BMProgressBar extends ProgressBar
{
    public BMProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setIndeterminate(true);
        this.setColor(Theme.getPrimaryColor());
    }

    public void setColor(int color)
    {
        // Only the indeterminate drawable is tinted, which is the one an indeterminate bar shows.
        this.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
