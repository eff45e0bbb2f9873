package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import app.style2.Theme;

import app.util.ColorStateUtils;
import app.util.DeviceInfo;
import app.util.DrawableUtils;

/**
 * Rounded app button. It starts in the positive style (primary fill, white text); the set* modes
 * switch fill, border and text colours. An icon set with setIconWithAutoTint follows the text colour.
 */
public class BMButton extends AppCompatButton
{
    private int iconResId;
    private boolean iconOnLeft = true;

    public BMButton(Context context)
    {
        this(context, null);
    }

    public BMButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setAllCaps(false);
        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        Theme.applyMediumTypeface(this);
        this.setPadding(DeviceInfo.scaleByDensity(12), DeviceInfo.scaleByDensity(8), DeviceInfo.scaleByDensity(12), DeviceInfo.scaleByDensity(8));
        this.setPositive();
    }

    public void setPositive()
    {
        this.setFilled(Theme.getPrimaryColor());
    }

    public void setNegative()
    {
        this.setFilled(Theme.getAlertColor());
    }

    /**
     * Greyed look only; the caller decides whether the button still reacts to taps.
     */
    public void setInactive()
    {
        this.setFilled(Theme.getStoneColor());
    }

    public void setPositiveSecondary()
    {
        this.setSecondaryButtonMode(Color.WHITE, Theme.getPrimaryColor());
    }

    public void setSecondaryButtonMode()
    {
        this.setSecondaryButtonMode(Color.WHITE, Theme.getPrimaryColor());
    }

    /**
     * Outlined button: the fill (0 gives a transparent one) with border, text and icon in the
     * accent colour. While pressed the fill is shaded a little.
     */
    public void setSecondaryButtonMode(int fillColor, int accentColor)
    {
        try {
            int pressedFill = fillColor == 0 ? Color.argb(40, 0, 0, 0) : ColorStateUtils.darkenColor(fillColor);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, this.createBox(pressedFill, accentColor));
            background.addState(StateSet.WILD_CARD, this.createBox(fillColor, accentColor));
            this.setBackground(background);
            this.setTextColors(accentColor, accentColor);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounded fill in the given colour, darker while pressed (instead of the square plain colour).
     */
    @Override
    public void setBackgroundColor(int color)
    {
        this.setBackground(ColorStateUtils.roundedStateDrawable(color, ColorStateUtils.darkenColor(color), Theme.cornerRadius));
    }

    public void setTextColors(int color, int pressedColor)
    {
        this.setTextColor(ColorStateUtils.colorStateList(color, pressedColor));
        this.applyIcon();
    }

    public void setIconWithAutoTint(int drawableResId)
    {
        this.setIconWithAutoTint(drawableResId, true);
    }

    /**
     * The icon is drawn left of the text, or right of it when iconOnLeft is false, tinted with the
     * current text colour.
     */
    public void setIconWithAutoTint(int drawableResId, boolean iconOnLeft)
    {
        this.iconResId = drawableResId;
        this.iconOnLeft = iconOnLeft;
        this.applyIcon();
    }

    private void setFilled(int color)
    {
        this.setBackgroundColor(color);
        this.setTextColors(Color.WHITE, Color.WHITE);
    }

    private GradientDrawable createBox(int fillColor, int strokeColor)
    {
        GradientDrawable box = new GradientDrawable();
        box.setColor(fillColor);
        box.setStroke(DeviceInfo.scaleByDensity(1), strokeColor);
        box.setCornerRadius(Theme.cornerRadius);
        return box;
    }

    private void applyIcon()
    {
        if (iconResId == 0) {
            return;
        }
        try {
            Drawable icon = DrawableUtils.tintDrawable(getResources().getDrawable(iconResId).mutate(), getCurrentTextColor());
            this.setCompoundDrawablePadding(DeviceInfo.scaleByDensity(6));
            this.setCompoundDrawablesWithIntrinsicBounds(iconOnLeft ? icon : null, null, iconOnLeft ? null : icon, null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
