/*
 * Image view that renders a one-sided shadow strip as a bitmap sized to its own width or height. A
 * RenderScript context and blur script are created once and shared by every instance; when both
 * exist, onLayout builds a blurred shadow, otherwise it falls back to a thin light-gray edge line.
 * The bitmap is rebuilt only when the view's size changes, so direction and radius passed to the
 * setters take effect at the next size change.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galtadex.owner.R;

public class ShadowView extends AppCompatImageView {
    private static final String TAG = ShadowView.class.getSimpleName();

    /**
     * Shared by all instances and created lazily in initRenderScript; if creation throws they stay
     * null and the drawEdge fallback is used.
     */
    private static RenderScript renderScript;
    private static ScriptIntrinsicBlur blurScript;

    private static final Paint blackPaint = new Paint();
    private static final Paint lightGrayPaint = new Paint();

    static {
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.BLACK);

        lightGrayPaint.setStyle(Paint.Style.FILL);
        lightGrayPaint.setColor(0xffd0d0d0);
    }

    // direction: 0 = top, 1 = bottom, 2 = left, 3 = right
    private int direction = 0;
    private int radius = 10;

    /**
     * Size at the previous layout; a bitmap is rebuilt only when the new size differs.
     */
    private int lastWidth;
    private int lastHeight;

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        direction = typedArray.getInt(0, 0);
        radius = typedArray.getDimensionPixelSize(1, 10);
        typedArray.recycle();

        initRenderScript(context);
    }


    private static boolean isRenderScriptReady() {
        return renderScript != null && blurScript != null;
    }


    private Bitmap drawEdge(int lengthDip) {
        try {

            // Top and bottom strips span the length and are radius tall; left and right strips are
            // radius wide and span the length.
            int w = (direction == 0 || direction == 1 ? lengthDip : radius);
            int h = (direction == 0 || direction == 1 ? radius : lengthDip);

            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);

            final int ww = 2; // line width of the edge

            if (direction == 0) {
                canvas.drawRect(0, 0, w, ww, lightGrayPaint);
            } else if (direction == 1) {
                canvas.drawRect(0, radius - ww, w, radius, lightGrayPaint);
            } else if (direction == 2) {
                canvas.drawRect(0, 0, ww, h, lightGrayPaint);
            } else if (direction == 3) {
                canvas.drawRect(w - ww, 0, w, h, lightGrayPaint);
            }

            return bmp;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    private Bitmap createBlurredShadow(int lengthDip) {
        try {
            // The canvas is three radii deep, so a black band one radius thick sits in the middle
            // with a radius of empty space on each side for the blur to spread into; for radius 10
            // and width 300 the bitmap is 300x30 with the band at rows 10 to 20.
            int w = (direction == 0 || direction == 1 ? lengthDip : radius * 3);
            int h = (direction == 0 || direction == 1 ? radius * 3 : lengthDip);

            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);

            if (direction == 0 || direction == 1) {
                canvas.drawRect(0, radius, w, h - radius, blackPaint);
            } else if (direction == 2 || direction == 3) {
                canvas.drawRect(radius, 0, w - radius, h, blackPaint);
            }

            Allocation tmpIn = Allocation.createFromBitmap(renderScript, bmp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());

            try {
                // The blur intrinsic accepts radii only up to 25, so a larger shadow keeps its
                // full bitmap size but is blurred at 25.
                blurScript.setRadius(Math.min(radius, 25));
                blurScript.setInput(tmpIn);
                blurScript.forEach(tmpOut);
                tmpOut.copyTo(bmp);
            } finally {
                tmpIn.destroy();
                tmpOut.destroy();
            }

            // Only one radius-thick slice of blurred fringe is kept: direction 0 takes the last
            // radius rows (rows 20 to 30 in the example), 1 the first rows, 2 the last radius
            // columns and 3 the first columns. Any other direction falls through to return null.
            if (direction == 0) {
                return Bitmap.createBitmap(bmp, 0, h - radius, w, radius);
            } else if (direction == 1) {
                return Bitmap.createBitmap(bmp, 0, 0, w, radius);
            } else if (direction == 2) {
                return Bitmap.createBitmap(bmp, w - radius, 0, radius, h);
            } else if (direction == 3) {
                return Bitmap.createBitmap(bmp, 0, 0, radius, h);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public ShadowView(Context context) {
        super(context);
        initRenderScript(context);
    }


    private void initRenderScript(Context context) {
        try {
            if (renderScript == null) {
                renderScript = RenderScript.create(context);
            }

            if (blurScript == null) {
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int w = getWidth();
        final int h = getHeight();

        // Zero sizes are skipped because bitmaps need positive dimensions; the strip length is the
        // width for top and bottom shadows and the height for left and right.
        if (w > 0 && h > 0) {
            if (w != lastWidth || h != lastHeight) {
                int lengthDip = (direction == 0 || direction == 1 ? w : h);
                if (isRenderScriptReady()) {
                    setImageBitmap(createBlurredShadow(lengthDip));
                } else {
                    setImageBitmap(drawEdge(lengthDip));
                }
            }
        }

        lastWidth = w;
        lastHeight = h;
    }


    public void setDirection(int direction) {
        this.direction = direction;
    }


    public void setRadius(int radius) {
        this.radius = radius;
    }
}
