/*
 * Builds press-state visuals from ARGB colors. adjustColor shifts each channel as a fraction from
 * 0 to 1 and clamps it, and darkenColor and shadeColor wrap it. The drawable and ColorStateList
 * builders pair a normal color with a pressed one, and pressedStateDrawable and
 * roundedStateDrawable both end in createStateDrawable with eight equal radii.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public class ColorStateUtils {

    // darkens or lightens an rgb color by a number between -1.0f and 1.0f

    private static int adjustColor(int color, float amount, float alpha) {
        try {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int alphaValue = Color.alpha(color);

            float fR = red / 255f;
            float fG = green / 255f;
            float fB = blue / 255f;
            float fA = alphaValue / 255f;

            fR = fR + amount;
            if (fR > 1) {
                fR = 1;
            }
            else {
                if (fR < 0) {
                    fR = 0;
                }
            }

            fG = fG + amount;
            if (fG > 1) {
                fG = 1;
            }
            else {
                if (fG < 0) {
                    fG = 0;
                }
            }

            fB = fB + amount;
            if (fB > 1) {
                fB = 1;
            }
            else {
                if (fB < 0) {
                    fB = 0;
                }
            }

            fA = fA - alpha;
            if (fA > 1) {
                fA = 1;
            }
            else {
                if (fA < 0) {
                    fA = 0;
                }
            }

            return Color.argb((int) (255 * fA), (int) (255 * fR), (int) (255 * fG), (int) (255 * fB));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Darkens every color channel by 0.10 of the full range and keeps alpha, so a channel of 25 or
     * less ends at 0.
     */
    public static int darkenColor(int color) {
        float darkenValue = 0.10f;
        return ColorStateUtils.shadeColor(color, darkenValue, 0);
    }

    /**
     * Percent is negated before adjustColor, so a positive percent darkens and a negative one
     * lightens. Alpha is the opacity to remove: 0.5 on an opaque color gives alpha 127.
     */
    public static int shadeColor(int color, float percent, float alpha) {
        return adjustColor(color, -percent, alpha);
    }

    public static StateListDrawable pressedStateDrawable(int fillColor, int pressColor) {
        return roundedStateDrawable(fillColor, pressColor, 0);
    }

    /**
     * GradientDrawable takes an x and y radius for each of the four corners, so one value repeated
     * eight times rounds every corner alike; pressedStateDrawable passes 0 for square corners.
     */
    public static StateListDrawable roundedStateDrawable(int fillColor, int pressColor, float cornerRadius) {
        return createStateDrawable(fillColor, pressColor, new float[] {
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
        });
    }

    public static StateListDrawable createStateDrawable(int fillColor, int pressColor, float[] radii) {
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setColor(fillColor);
        defaultDrawable.setCornerRadii(radii);

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressColor);
        pressedDrawable.setCornerRadii(radii);

        StateListDrawable statesDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, and WILD_CARD matches every state,
        // so the pressed entry must be added first or it would never show.
        statesDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        statesDrawable.addState(StateSet.WILD_CARD, defaultDrawable);
        return statesDrawable;
    }

    // helpers

    public static ColorStateList pressedColorStateList(int color) {
        try {
            int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_pressed },
                    new int[] { android.R.attr.state_pressed }
            };

            int[] colors = new int[] {
                    color,
                    color
            };

            return new ColorStateList(states, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Entries match in order: the first applies when not pressed, the second when pressed. Returns
     * null if construction throws.
     */
    public static ColorStateList colorStateList(int defaultColor, int pressedColor) {
        try {
            int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_pressed },
                    new int[] { android.R.attr.state_pressed }
            };

            int[] colors = new int[] {
                    defaultColor,
                    pressedColor
            };

            return new ColorStateList(states, colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
