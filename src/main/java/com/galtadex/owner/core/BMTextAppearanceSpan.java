/*
 * Text span that draws with a given typeface and the default colour of a colour list. It fakes
 * bold or italic when the paint's previous typeface had those styles and the new one does not.
 * Drawing and measuring both run the same helper, so measured width matches what is rendered.
 */
package com.galtadex.owner.core;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

public class BMTextAppearanceSpan extends TextAppearanceSpan {

    private static final String TAG = BMTextAppearanceSpan.class.getSimpleName();

    private Typeface typeface;
    private ColorStateList colorStateList;

    public BMTextAppearanceSpan(Typeface typeface, ColorStateList colorStateList) {
        super("", -1, -1, colorStateList, colorStateList);

        this.typeface = typeface;
        this.colorStateList = colorStateList;
    }

    private static void applyStyle(Paint p, Typeface tf, ColorStateList createdFrom) {
        int oldStyle = 0;

        Typeface old = p.getTypeface();

        if (old != null) {
            oldStyle = old.getStyle();
        }

        // These are the style bits the old face had but the new one lacks: old BOLD_ITALIC (3)
        // with a NORMAL face (0) gives 3, so both fake bold and a -0.25 skew are applied.
        int want = oldStyle & ~tf.getStyle();

        if ((want & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }

        if ((want & Typeface.ITALIC) != 0) {
            p.setTextSkewX(-0.25f);
        }

        if (createdFrom != null) {
            p.setColor(createdFrom.getDefaultColor());
        }

        p.setTypeface(tf);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        applyStyle(ds, this.typeface, this.colorStateList);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyStyle(paint, this.typeface, this.colorStateList);
    }
}
