/*
 * Plays a focus effect using two stacked square images of a white ring: the top stays sharp while
 * the bottom starts heavily blurred and then clears, after which both images are emptied and a
 * listener is told. Static helpers draw and blur the ring bitmaps with one RenderScript context,
 * one blur script and one paint shared by all instances, and the constructor sets these up through
 * initRenderScript. BlurAnimation redraws the bottom bitmap on each frame of its window.
 */
package com.galtadex.owner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.galtadex.owner.R;

import app.util.DeviceInfo;

public class FocusView extends RelativeLayout {

    private static final String TAG = FocusView.class.getSimpleName();
    /**
     * Created lazily by initRenderScript and shared by every instance; they stay null if creation
     * throws.
     */
    private static RenderScript renderScript;
    private static ScriptIntrinsicBlur blurScript;
    /**
     * Reused by every ring drawing; createBlurredBitmap overwrites its stroke width on each call,
     * so the density-scaled width set here lasts only until the first drawing.
     */
    private static final Paint strokePaint = new Paint();

    static{
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DeviceInfo.scaleByDensity(5));
        strokePaint.setColor(Color.WHITE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    private ImageView topImage;
    private ImageView bottomImage;
    private int size;

    public FocusView(Context context) {
        super(context);
        inflate(context, R.layout.focus_view, this);

        bottomImage = (ImageView)findViewById(R.id.bottomIV);
        topImage = (ImageView)findViewById(R.id.topIV);

        size = DeviceInfo.scaleByDensity(120);

        MarginLayoutParams bottomParam = (MarginLayoutParams)bottomImage.getLayoutParams();
        bottomParam.width = bottomParam.height = size;
        bottomImage.setLayoutParams(bottomParam);

        MarginLayoutParams topImageParam = (MarginLayoutParams)topImage.getLayoutParams();
        topImageParam.width = topImageParam.height = size;
        topImage.setLayoutParams(topImageParam);

        initRenderScript(context);
    }

    private static Bitmap createBlankBitmap(){
        return createBlurredBitmap(0f);
    }

    /**
     * Returns null if any step throws. Stroke width runs from 5 px at radius 0 to 10 px at radius
     * 25. The ring radius, (size - 2 * circleSize) / 2, is 35 dp, which leaves 25 dp on each side
     * for the blur to spread into.
     */
    @Nullable
    private static Bitmap createBlurredBitmap(float blurradius){
        try {
            int size = DeviceInfo.scaleByDensity(120);
            int circleSize = DeviceInfo.scaleByDensity(25);

            if(blurradius > 0.1f)
                strokePaint.setStrokeWidth(5 + (blurradius / 25f) * 5);
            else
                strokePaint.setStrokeWidth(5);

            Bitmap rawBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas bitmapCanvas = new android.graphics.Canvas(rawBitmap);
            bitmapCanvas.drawCircle(size / 2, size / 2, (size - circleSize * 2) / 2, strokePaint);

            if (blurradius > 0.1f) {
                Allocation tmpIn = Allocation.createFromBitmap(renderScript, rawBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
                // The radius is capped at 25, the most ScriptIntrinsicBlur accepts; the result is
                // copied back into the same bitmap and both allocations are freed.
                blurScript.setRadius(Math.min(blurradius, 25f));
                blurScript.setInput(tmpIn);
                blurScript.forEach(tmpOut);
                tmpOut.copyTo(rawBitmap);
                tmpIn.destroy();
                tmpOut.destroy();
            }

            return rawBitmap;
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private static void initRenderScript(Context context){
        try{
            if(renderScript == null)
                renderScript = RenderScript.create(context);
            if(blurScript == null)
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The end callback clears both images before notifying the listener, which may be null.
     */
    public void playAnimation(final AnimationEndListener listener){
        topImage.setImageBitmap(createBlankBitmap());
        bottomImage.setImageBitmap(createBlurredBitmap(25f));
        
        Animation blurAnim = new BlurAnimation(bottomImage, 1000L, 500L, 250L);
        // The duration must equal the three phases summed, because BlurAnimation expresses each
        // phase as a fraction of the whole run.
        blurAnim.setDuration(1000L + 500L + 250L);

        blurAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topImage.setImageBitmap(null);
                bottomImage.setImageBitmap(null);
                if(listener != null)
                    listener.onAnimationDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(blurAnim);
    }

    public int getSizeInPix() {
        return this.size;
    }

    /**
     * Nothing is redrawn before the first phase ends or after the second ends; between them the
     * radius falls linearly from 25 to 0, and each such frame builds a new bitmap.
     */
    private static class BlurAnimation extends Animation{
        private final ImageView imageView;
        private float startFraction, endFraction;

        public BlurAnimation(ImageView imageView, long durationFadeIn, long durationHold, long durationFadeOut){
            this.imageView = imageView;

            float total = (durationFadeIn + durationHold + durationFadeOut) * 1f;
            long tmp = durationFadeIn + durationHold;

            // With 1000, 500 and 250 ms the total is 1750, so startFraction is about 0.571 and
            // endFraction about 0.857.
            startFraction = durationFadeIn / total;
            endFraction = tmp / total;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            if (interpolatedTime <= startFraction || interpolatedTime >= endFraction)
                return;

            // frac is 1 at startFraction and 0 at endFraction; halfway, at 0.714, it is (0.714 -
            // 0.857) / (0.571 - 0.857) = 0.5, which gives radius 12.5.
            float frac = (interpolatedTime - endFraction) / (startFraction - endFraction);
            float blurRadius = 25f * frac;

            imageView.setImageBitmap(createBlurredBitmap(blurRadius));
        }
    }

    public interface AnimationEndListener{
        void onAnimationDone();
    }

}
