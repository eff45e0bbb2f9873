package app.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    /**
     * Returns a tinted copy; the drawable's other users keep their colour. Null gives null.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null)
            return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
